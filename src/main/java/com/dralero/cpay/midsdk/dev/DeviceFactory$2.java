package com.dralero.cpay.midsdk.dev;

/**
 * Ordinal lookup tables for the switch statements in DeviceFactory.
 */

/*package*/ class DeviceFactory$2 {
    /**
     * Maps each EnumDeviceType ordinal to the case number used by the DeviceFactory switch.
     * Ordinals with no entry stay 0, which matches no case.
     */
    static final int[] $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType = new int[EnumDeviceType.values().length];
    static final int[] $SwitchMap$com$dralero$cpay$midsdk$dev$EnumSDKType;

    static {
        // Each entry sits in its own try so that a constant missing from the enum at run time only
        // skips that one entry. Without it, the whole table would fail to build.
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.CARD_READER_DEV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.PBOC_SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.PINPAD_DEV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.PRINTER_DEV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.SYSTEM_SERVICE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.IC_CARD_DEV.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.RF_CARD_DEV.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.SERIAL_PORT_DEV.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.OLED_DEV.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.PSAM_DEV.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.BAR_CODE_SCANNER_DEV.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.SCANNER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.CUSTOME_SERVICE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.LED_DEV.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.SAFE_MODEL.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumDeviceType[EnumDeviceType.BANK_CARD_READER.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        // The SDK table is built after the device table in the same static block. Both follow the
        // same 1-based numbering, with 0 meaning unmapped.
        $SwitchMap$com$dralero$cpay$midsdk$dev$EnumSDKType = new int[EnumSDKType.values().length];
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumSDKType[EnumSDKType.CPAY_SDK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumSDKType[EnumSDKType.LKL_SDK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumSDKType[EnumSDKType.SOFTWARE_SDK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralero$cpay$midsdk$dev$EnumSDKType[EnumSDKType.ZJRC_SDK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
