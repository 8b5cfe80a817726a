/*
 * Lists the device kinds that DeviceFactory.getDevice can return, each mapped there to one getter
 * of the SDK device manager.
 */
package com.dralero.cpay.midsdk.dev;

/**
 * 设备类型
 */
public enum EnumDeviceType {
    CARD_READER_DEV,
    PBOC_SERVICE,
    PINPAD_DEV,
    PRINTER_DEV,
    SYSTEM_SERVICE,
    IC_CARD_DEV,
    RF_CARD_DEV,
    SERIAL_PORT_DEV,
    OLED_DEV,
    PSAM_DEV,
    BAR_CODE_SCANNER_DEV,
    SCANNER,
    CUSTOME_SERVICE,
    LED_DEV,
    SAFE_MODEL,
    BANK_CARD_READER
}
