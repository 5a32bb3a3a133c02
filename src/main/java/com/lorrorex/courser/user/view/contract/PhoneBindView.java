/*
 * Callbacks for phone binding: a received token, then completion.
 */
package com.lorrorex.courser.user.view.contract;

public interface PhoneBindView {
    void onTokenReceived(String token);

    void onBindFinished();
}
