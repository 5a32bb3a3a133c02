// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer,
// the cache stuffer for spanned text), which is not served.
package master.flame.danmaku.danmaku.model.android;

/**
 * Empty body here, unlike DanmakuFlameMaster, whose class measures and draws spanned text itself.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {
}
