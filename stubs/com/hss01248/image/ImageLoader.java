// Stand-in for the hss01248 ImageLoader (com.hss01248.image.ImageLoader), which is not served: the facade
// under its real name, the same as b_2.
package com.hss01248.image;

public class ImageLoader extends b_2 {
}
