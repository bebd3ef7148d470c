package com.vivo.unionsdk.open;

import java.util.List;

/**
 * Registered through registerOrderResultEventHandler; it is handed order results as a list.
 */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
