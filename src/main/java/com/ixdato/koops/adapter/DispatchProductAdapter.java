/*
 * Fits delivery products to the order line rows by building one new OrderProduct per entry, in
 * list order, and handing those to the parent constructor. Only the copied fields reach the
 * parent; any field of OrderProduct not set here keeps its default.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixdato.koops.model.order.OrderDeliveryProduct;
import com.ixdato.koops.model.order.OrderProduct;

import java.util.ArrayList;

/**
 * Dispatched lines shown with the order line rows: each delivery product is copied into an
 * OrderProduct. Delivery products carry no remark, and their discount is numeric text.
 */
public final class DispatchProductAdapter extends OrderProductAdapter {

    public DispatchProductAdapter(Context context, ArrayList<OrderDeliveryProduct> deliveryProducts, TextView totalView) {
        // toOrderProducts must be static because it runs inside the super call, before this object
        // is initialised.
        super(context, toOrderProducts(deliveryProducts), totalView);
    }

    private static ArrayList<OrderProduct> toOrderProducts(ArrayList<OrderDeliveryProduct> deliveryProducts) {
        ArrayList<OrderProduct> products = new ArrayList<>();
        for (OrderDeliveryProduct deliveryProduct : deliveryProducts) {
            OrderProduct product = new OrderProduct();
            product.setName(deliveryProduct.getName());
            product.setImage(deliveryProduct.getImage());
            // Double.parseDouble throws on null or non-numeric discount text, so one bad entry
            // aborts construction of the whole adapter.
            product.setDiscount(Double.parseDouble(deliveryProduct.getDiscount()));
            product.setDisplayQuantity(deliveryProduct.getDisplayQuantity());
            product.setDisplayRate(deliveryProduct.getDisplayRate());
            product.setDisplayUnitName(deliveryProduct.getDisplayUnitName());
            product.setDecimalPoint(deliveryProduct.getDecimalPoint());
            product.setAmountWithTax(deliveryProduct.getAmountWithTax());
            product.setAmountWithoutTax(deliveryProduct.getAmountWithoutTax());
            products.add(product);
        }
        return products;
    }
}
