/*
 * An empty class with no members.
 */
package com.selbetix;

public class Inventory {
}
