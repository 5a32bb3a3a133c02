/*
 * getOperatorType narrows getSimOperator's answer. The switch maps known MCC+MNC codes to three
 * names and passes other codes through, and getOperatorType folds those and null into
 * Unknown_Operator.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's operator, from its MCC+MNC.
 */
public class DeviceInfo {

    /**
     * "CMCC", "CUCC" or "CTCC" for the three Chinese operators, the MCC+MNC itself for any other,
     * and null when there is no SIM operator to read.
     */
    public static String getSimOperator(Context context) {
        // A null telephony service is read as no SIM operator.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimOperator();
        // getSimOperator gives an empty string when no operator is known, so null and empty both
        // end as null.
        if (StringUtils2.isEmpty(code)) {
            return null;
        }
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                // Any other code is returned unchanged; for example, 310260 comes back as 310260.
                return code;
        }
    }

    /**
     * The operator for reports: "CMCC", "CUCC", "CTCC", else "Unknown_Operator".
     */
    public static String getOperatorType(Context context) {
        String operator = getSimOperator(context);
        if ("CMCC".equals(operator) || "CUCC".equals(operator) || "CTCC".equals(operator)) {
            return operator;
        }
        // Covers both null and an unmapped code such as 310260.
        return "Unknown_Operator";
    }
}
