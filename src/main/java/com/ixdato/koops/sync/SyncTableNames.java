/*
 * Holds one shared array of 25 table names as a public static constant.
 */
package com.ixdato.koops.sync;

public final class SyncTableNames {

    public static final String[] tableNames ={"ordertab","order_product","order_log","order_delivery","order_delivery_product","product","product_unit","product_category",
            "product_description","product_image","attribute","attribute_option","attribute_value","company","company_settings","user","message","account","profile","news",
            "transport","activity_type","activity","payment_type", "payment_collection"};

}
