/*
 * Holds the four integer edges of a rectangle as public fields.
 */
package com.stream;

public class IntBounds
{
   public int top;
   public int left;
   public int bottom;
   public int right;
}
