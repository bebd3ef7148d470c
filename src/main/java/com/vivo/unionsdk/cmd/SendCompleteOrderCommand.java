package com.vivo.unionsdk.cmd;


public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super("SendCompleteOrderCommand");
    }

    public void setParams(String orderNumbers) {
        // All order numbers travel as one string under orderNumbers.
        addParam("orderNumbers", orderNumbers);
    }
}
