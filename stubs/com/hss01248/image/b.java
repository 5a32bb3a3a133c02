// Stand-in for the hss01248 ImageLoader (com.hss01248.image.b: the ImageLoader facade under another
// obfuscated name), which is not served: the same as b_2.
package com.hss01248.image;

public class b extends b_2 {
}
