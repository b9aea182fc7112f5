package com.game.usdk.model;

/** An order of the game: its own order id, the product name and the amount in yuan. */
public class GameUOrder {

    private final String orderId;
    private final String productName;
    private final int amount;

    public GameUOrder(String orderId, String productName, int amount) {
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public int getAmount() {
        return amount;
    }
}
