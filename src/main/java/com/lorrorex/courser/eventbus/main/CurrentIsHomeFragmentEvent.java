/*
 * Records two flags about which fragment is current, but only isHomeFragment has a getter. The
 * one-argument build leaves isMainFragment false, while the two-argument build sets both.
 */
package com.lorrorex.courser.eventbus.main;

import com.lorrorex.base.event.EventBase;

public class CurrentIsHomeFragmentEvent extends EventBase {

    private boolean isHomeFragment;
    /**
     * Readable only inside this class, and false unless the two-argument build is used.
     */
    private boolean isMainFragment;

    public boolean isHomeFragment() {
        return isHomeFragment;
    }

    public static CurrentIsHomeFragmentEvent build(boolean isHomeFragment){
        CurrentIsHomeFragmentEvent event = new CurrentIsHomeFragmentEvent();
        event.isHomeFragment = isHomeFragment;
        return event;
    }

    public static CurrentIsHomeFragmentEvent build(boolean isHomeFragment, boolean isMainFragment){
        CurrentIsHomeFragmentEvent event = new CurrentIsHomeFragmentEvent();
        event.isHomeFragment = isHomeFragment;
        event.isMainFragment = isMainFragment;
        return event;
    }
}
