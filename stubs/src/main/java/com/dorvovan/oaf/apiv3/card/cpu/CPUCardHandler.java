// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.card.cpu.CPUCardHandler, only the members the code calls.
package com.dorvovan.oaf.apiv3.card.cpu;

public interface CPUCardHandler {

    /** Powers the card up; false without a card. */
    boolean active();

    /** Sends the command held in the entity and fills in its response; 0 on success. */
    int exchangeAPDUCmd(APDUEntity apdu);
}
