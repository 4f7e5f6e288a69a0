/*
 * Declares an empty final class with no members or behavior.
 */
package com.example.location.config;

public final class LocationSdk {
}
