/*
 * Two-state flag marking a user as OLD or NEW.
 */
package com.jalmevio.surveys.api;

public enum UserState {
    OLD,
    NEW
}
