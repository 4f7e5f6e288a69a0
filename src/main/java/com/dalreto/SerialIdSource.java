/*
 * Supplies the device serial under the source name "serial" by delegating each read to
 * DeviceIdHelper.getSerial.
 */
package com.dalreto;

import com.talmetec.common.stats.util.DeviceIdHelper;

public final class SerialIdSource extends IdProvider {

    private static final String sourceName = "serial";

    public SerialIdSource() {
        super(sourceName);
    }

    @Override
    public final String readId() {
        return DeviceIdHelper.getSerial();
    }
}
