// Stand-in for Matisse's Glide image engine (the stand-in picker shows no grid, so it loads nothing).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
