// Stand-in for the yishu ID-card reader SDK's IdentityCard (not on Maven Central): the fields read from an ID card.
package yishu.bluetooth.YSBluetoothCardReader;

public class IdentityCard {
    public String name;
    public String cardNo;
}
