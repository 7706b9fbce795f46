// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): H264 stream parameters, from the stored streaming parameter ("H264?W=..&H=..&BR=..").
package com.lannotix.wificam.sdk.type;

public class H264StreamParam {
    private final String param;

    public H264StreamParam(String param) {
        this.param = param;
    }

    /** Width, or 0 when the parameter does not give one. */
    public int getWidth() {
        return value("W");
    }

    /** Height, or 0 when the parameter does not give one. */
    public int getHeight() {
        return value("H");
    }

    private int value(String key) {
        for (String part : param.substring(param.indexOf('?') + 1).split("&")) {
            String[] kv = part.split("=");
            if (kv.length == 2 && kv[0].equals(key)) {
                try {
                    return Integer.parseInt(kv[1]);
                } catch (NumberFormatException ex) {
                    return 0;
                }
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return param;
    }
}
