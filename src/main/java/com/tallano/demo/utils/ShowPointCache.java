/*
 * Declares ShowPointCache, an empty class with no fields or methods.
 */
package com.tallano.demo.utils;

public class ShowPointCache {
}
