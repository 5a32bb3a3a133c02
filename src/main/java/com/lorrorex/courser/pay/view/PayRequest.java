package com.lorrorex.courser.pay.view;

/**
 * Base of the params that a PayChannel is started with; each channel accepts only its own kind.
 */
public abstract class PayRequest {
}
