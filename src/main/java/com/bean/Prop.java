/*
 * Holds a purchasable item's id, price, pay code, name, description and a changeable count. The
 * four-argument constructor builds the pay code from a fixed prefix followed by
 * NumberUtils.addZeros(price, 3), then hands everything to the full constructor.
 */
package com.bean;

import frame.ott.game.utils.NumberUtils;

public class Prop {
	private int id;
	private int price;
	private int count;
	private String payCode;
	private String name;
	private String content;

	public Prop(int id, int price, String name, String content) {
		this(id, price, "yqwzlmdj" + NumberUtils.addZeros(price, 3), name,
				content);
	}

	public Prop(int id, int price, String payCode, String name, String content) {
		this.id = id;
		this.price = price;
		this.payCode = payCode;
		this.name = name;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public int getPrice() {
		return price;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Adds to the current count with no bound, so a negative argument lowers it.
	 */
	public void addCount(int count) {
		this.count = this.count + count;
	}
}
