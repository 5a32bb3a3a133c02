/*
 * Checks pure rules of the base module under Robolectric. These are the parameter string that
 * request signatures are computed on, the rounding of counts and prices, nickname checks, and
 * duration text. Two title views must also lay out. Each signature check compares against
 * signString on a hand-built string, so the checks hold whatever signing key is set.
 */
package com.lorrorex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.net.SignatureUtil;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.base.view.title.SingleLineSubjectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.lorrorex.launch.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rules that requests and pages rest on: request signatures, counts, prices, nicknames and
 * durations. The signing key comes from the courser.appKey setting (surefire sets a test key).
 */
@RunWith(AppTestRunner.class)
public class BaseRulesTest {

    @Test
    public void signaturesFollowTheCanonicalParameterString() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("skipped", null);
        // The null value is dropped and the TreeMap yields its keys sorted, so the string signed
        // is a=1&b=2.
        String signature = SignatureUtil.signSortedParams(params);
        assertFalse(signature.isEmpty());
        assertEquals(SignatureUtil.signString("a=1&b=2"), signature);

        // GET: the query is decoded and its pairs sorted without regard to case.
        assertEquals(SignatureUtil.signString("A=1&b=x y"),
                SignatureUtil.signGetParams("http://host/p?b=x%20y&A=1"));
        // POST: keys sort case-sensitively and null values are left out.
        Map<String, String> post = new LinkedHashMap<>();
        post.put("a", "1");
        post.put("B", "2");
        post.put("c", null);
        // B sorts before a because uppercase letters come before lowercase ones in case-sensitive
        // order, and c is dropped for its null value.
        assertEquals(SignatureUtil.signString("B=2&a=1"), SignatureUtil.signPostParams(post));
        // An empty map signs the empty string rather than failing.
        assertEquals(SignatureUtil.signString(""), SignatureUtil.signPostParams(new HashMap<String, String>()));
        // Different values must give different signatures.
        assertNotEquals(SignatureUtil.signString("a=1"), SignatureUtil.signString("a=2"));
    }

    @Test
    public void countsAndPricesAreShownRounded() {
        assertEquals("9998", StringUtils.getCountText(9998));
        // From ten thousand up, a count is shown in units of ten thousand with 万, and any
        // remainder rounds up. 12345 is 1.2345 units, shown as 1.3; 1000001 is just over 100
        // units, shown as 101 with no decimal.
        assertEquals("1.0万", StringUtils.getCountText(10000));
        assertEquals("1.3万", StringUtils.getCountText(12345));
        assertEquals("2.0万", StringUtils.getCountText(19500));
        assertEquals("101万", StringUtils.getCountText(1000001));
        // A negative count shows as 0.
        assertEquals("0", StringUtils.getCountText(-5));
        // Amounts are in fen, a hundredth of a yuan. 1050 shows both decimals as 10.50, while a
        // whole amount like 200 shows as 2.
        assertEquals("123.45", StringUtils.convertFen2YuanString(12345));
        assertEquals("10.50", StringUtils.convertFen2YuanString(1050));
        assertEquals("2", StringUtils.convertFen2YuanString(200));
    }

    @Test
    public void nicknamesNeedTwoToEightPlainCharacters() {
        // Two characters is the lower bound, and nine is already too many. Punctuation and
        // blank-only names are refused.
        assertTrue(StringUtils.isNikenameCorrect("ab"));
        assertFalse(StringUtils.isNikenameCorrect("a"));
        assertFalse(StringUtils.isNikenameCorrect("abcdefghi"));
        assertFalse(StringUtils.isNikenameCorrect("a!b"));
        assertFalse(StringUtils.isNikenameCorrect("   "));
        // The text "NULL" counts as empty, while "0" does not.
        assertTrue(StringUtils.isEmpty("NULL"));
        assertFalse(StringUtils.isEmpty("0"));
    }

    @Test
    public void durationsAreFormatted() {
        // 5273 seconds is 1 h 27 min 53 s. Under an hour the hour is dropped and minutes are
        // padded, so 65 seconds is 01:05.
        assertEquals("1:27:53", DateTimeUtils.formatHourMinuteSecond(5273));
        assertEquals("01:05", DateTimeUtils.formatHourMinuteSecond(65));
        assertEquals("00:00", DateTimeUtils.formatHourMinuteSecond(0));
        // 3725 seconds is 1 h 2 min 5 s and shows as 2'05", so whole hours are dropped. Under a
        // minute only seconds show.
        assertEquals("2'05\"", DateTimeUtils.formatMinuteSeconds(3725));
        assertEquals("7\"", DateTimeUtils.formatMinuteSeconds(7));
        // A negative duration gives an empty string.
        assertEquals("", DateTimeUtils.formatSeconds(-1));
    }

    @Test
    public void aStudyReportFromLastYearIsNotToday() {
        // A span a year back must be shown with its weekday, not as today.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        long end = lastYear.getTimeInMillis();
        String shown = DateTimeUtils.formatStudyReportTime(null, end - 3600000L, end);
        assertTrue(shown, shown.contains(DateTimeUtils.getWeek(end)));
    }

    @Test
    public void aTitleKeepsItsTwoSubjectTags() {
        LorrorexTitle title = new LorrorexTitle(RuntimeEnvironment.getApplication());
        title.setTitle(new ArrayList<>(Arrays.asList("数学", "英语")), "高三复习班");
        // Each subject gets its own tag view, in the order given.
        LinearLayout tags = title.findViewById(R.id.classTypeLL);
        assertEquals(2, tags.getChildCount());
        assertEquals("数学", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSubjectRowWithoutANameIsMeasured() {
        SingleLineSubjectView row = new SingleLineSubjectView(RuntimeEnvironment.getApplication());
        // A null name must not keep the row from measuring to a positive width.
        row.setData(null, Arrays.asList("数学"));
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(row.getMeasuredWidth() > 0);
    }
}
