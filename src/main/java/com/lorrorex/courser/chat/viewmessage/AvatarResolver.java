/*
 * Picks a default avatar drawable by gender code: 1 selects the girl variant, and every other
 * value selects the standard one.
 */
package com.lorrorex.courser.chat.viewmessage;

import com.lorrorex.courser.R;

public class AvatarResolver {

    public static int getDefaultAvatar(int gender) {
        return gender == 1 ? R.drawable.defaultavatar_girl_xiaoming : R.drawable.defaultavatar_xiaoming;
    }
}
