package com.allevan.android.goevent.modules.ordering.model;

import java.io.Serializable;

/**
 * A line of an order: quantity times an item, at price for the line.
 */
public class OrderItem implements Serializable {

    private final String title;
    private final int quantity;
    private final Money price;

    public OrderItem(String title, int quantity, Money price) {
        this.title = title;
        this.quantity = quantity;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public int getQuantity() {
        return quantity;
    }

    public Money getPrice() {
        return price;
    }
}
