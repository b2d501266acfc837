// Stand-in for Matisse's image engine type (the stand-in picker shows no grid, so it loads nothing).
package com.zhihu.matisse.engine;

/**
 * Declares none of Matisse's load methods.
 */
public interface ImageEngine {
}
