package com.Player.Source;

/**
 * File operation order: an order id, operation type and file name.
 */
public class TFileOpOrder {
	public int iOrderId;
	public int iOpType;
	public String sFileName;
}
