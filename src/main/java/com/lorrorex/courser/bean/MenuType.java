/*
 * Four menu entries; declaration order fixes their ordinals at 0 through 3.
 */
package com.lorrorex.courser.bean;

public enum MenuType {
    Home, StudyCenter, Discover, Me
}
