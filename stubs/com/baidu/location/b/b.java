/*
 * Stand-in for the Baidu location SDK's marker type that Address implements (the SDK is not
 * served by any registry). It declares nothing.
 */
package com.baidu.location.b;

public interface b {
}
