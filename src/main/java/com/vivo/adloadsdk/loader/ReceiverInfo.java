package com.vivo.adloadsdk.loader;

import java.util.List;

/** A receiver of a plugin with the values of its meta-data. */
public class ReceiverInfo extends BaseEntity {
    /**
     * Values only, without the meta-data names they came under.
     */
    public List<String> metaValues;
}
