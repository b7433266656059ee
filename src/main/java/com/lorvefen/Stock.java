/*
 * Keeps a fixed-size ring of price samples built as a random walk: each new price is the last one
 * times one plus five percent of a Gaussian draw. add overwrites the oldest node. tick appends a
 * price and recomputes highest and lowest. buy and sell tag the newest node so that Grapher can
 * mark it.
 */
package com.lorvefen;

import java.util.ArrayList;
import java.util.Random;

public class Stock {
	DataElement current = null;
	DataElement iter = null;
	DataElement first = null;
	DataElement end = null;
	DataElement temp = null;

	class DataElement {
		public DataElement next = null;
		public int action = 0;
		public float price;

		public DataElement(float v, int action) {
			price = v;
			this.action = action;
		}

		public void set(float v, int action) {
			price = v;
			this.action = action;
		}

		public void setAction(int action) {
			this.action = action;
		}
	}

	public int count = 0;
	public int vertical = 0;
	/**
	 * Only tick recomputes these two fields; until the first tick they stay at the infinities.
	 */
	public float lowest = Float.POSITIVE_INFINITY;
	public float highest = Float.NEGATIVE_INFINITY;
	public float nextPrice = 0;
	ArrayList<DataElement> prices;
	Random rand;

	public Stock(int count, int vertical, float startValue) {
		this.count = count;
		this.vertical = vertical;
		prices = new ArrayList<DataElement>();

		// build a circular list of count elements
		first = new DataElement(0, 0);
		current = first;
		for (int i = 1; i < count; i++) {
			current.next = new DataElement(0, 0);
			current = current.next;
		}
		end = current;
		end.next = first;
		rand = new Random();
		fillRandomWalk();

	}

	public void fillRandomWalk() {
		float v = 100;
		for (int i = 0; i < count; i++) {
			add(v, 0);
			v += 0.05f * rand.nextGaussian() * v;
		}
	}

	/**
	 * walk ticks count times, so every sample is replaced by a fresh walk that starts from 100.
	 */
	public void reset() {
		end.price = 100;
		walk();
	}

	public void walk() {
		for (int i = 0; i < count; i++) {
			tick();
		}
	}

	public void tick() {
		nextPrice = end.price * (1 + (0.05f * (float) rand.nextGaussian()));
		System.out.println("nextPrice: " + nextPrice);
		add(nextPrice, 0);
		lowest = Float.POSITIVE_INFINITY;
		highest = Float.NEGATIVE_INFINITY;
		iter = first;
		// The scan ends on end, so nextPrice is left holding the newest price, which callers read
		// as the current price.
		for (int i = 0; i < count; i++) {
			nextPrice = iter.price;
			if (nextPrice > highest) {
				highest = nextPrice;
			}
			if (nextPrice < lowest) {
				lowest = nextPrice;
			}
			iter = iter.next;
		}
	}

	public void buy() {
		end.setAction(1);
	}

	public void sell() {
		end.setAction(-1);
	}

	// overwrites the oldest element and advances the ring
	public void add(float v, int action) {
		end.next.set(v, action);
		first = first.next;
		end = end.next;
	}
}
