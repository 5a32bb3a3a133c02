/*
 * Lays out text as a vertical stack of TextViews, one per wrapped line, with an optional drawable
 * after the last line that fires a debounced free-click callback. The constructor reads size,
 * color and icon from styled attributes. setData waits for layout to know the width, wraps the
 * text in wrapText using the same pixel size, and rebuilds the children. The listener can be set
 * at any time, since the click handler reads it when tapped.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrorex.base.adapter.recycler.ClickGuard;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.R;

public class TextWithImageView extends LinearLayout {
	
	private boolean showIcon;
	private OnFreeClickListener listener;
	private Context context;
	private int textSize;
	private int textColor;
	private Drawable icon;
	private int iconWidth;

	public TextWithImageView(Context context) {
		this(context, null);
	}

	public TextWithImageView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextWithImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
		// Attributes are read by index within the TextImageView styleable: 0 is color, 1 the icon,
		// 2 the size in pixels; both numeric defaults are 0.
		textSize = (int) attributes.getDimension(2, 0);
		textColor = attributes.getColor(0, 0);
		icon = attributes.getDrawable(1);
		attributes.recycle();
		// Without the icon attribute (as from the one-argument constructor) no width is kept for it.
		initIconWidth();
	}

	public void setData(String text, boolean showIcon) {
		this.showIcon = showIcon;
		// Posting defers the work until after a layout pass, when getWidth is no longer 0.
		post(new Runnable() {
			@Override
			public void run() {
				int width = getWidth();
				String wrapText = wrapText(text, width);
				String[] split = wrapText.split("\n");

				// Each call replaces the line views of the call before.
				removeAllViews();
				for (int i = 0; i < split.length; i++) {
					TextView textView = new TextView(context);
					// textSize is in pixels while setTextSize takes sp, so it is converted to keep
					// the lines at the size wrapText measured.
					textView.setTextSize(DeviceUtils.px2sp(context,textSize));
					textView.setTextColor(textColor);
					textView.setText(split[i]);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.topMargin = DeviceUtils.dip2px(context,3);
					textView.setLayoutParams(layoutParams);

					// The flag is read when the runnable runs, so if setData is called twice
					// before that, both runs use the later value.
					if (i == split.length - 1 && TextWithImageView.this.showIcon) {
						textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
						textView.setOnClickListener(new ClickGuard.DebouncedClickListener() {
							@Override
							protected void onDebouncedClick(View v) {
								if (listener != null) {
									listener.onFreeClick();
								}
							}
						});
					}
					addView(textView);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Orientation is forced to vertical on each measure so the line views always stack.
		setOrientation(VERTICAL);

	}

	// Breaks the text into lines that fit the width, leaving room for the icon after the last line.
	private String wrapText(String text, int width) {
		Paint p = new Paint();
		p.setTextSize(textSize);
		StringBuilder sb = new StringBuilder();
		float textWidth = p.measureText(text);

		if (textWidth <= width) {
			// The text fits with room for the icon, so it stays a single line.
			if (textWidth + iconWidth <= width) {
				return "" + text;
			} else {
				float widthCount = 0;
				for (int i = 0; i != text.length(); ++i) {
					char c = text.charAt(i);
					widthCount += p.measureText(String.valueOf(c));
					// The text fits but the icon does not, so the whole text stays on one line and
					// a second line holding a space carries the icon.
					if (widthCount + iconWidth > width) {
						return text + "\n" + " ";
					}
				}
				return sb.toString();
			}
		} else {
			// Characters are added until the next one overflows. That character then gets a
			// newline, the width resets, and --i retries it on the new line. A character wider
			// than the whole width stays alone on its line.
			float widthCount = 0;
			for (int i = 0; i != text.length(); ++i) {
				char c = text.charAt(i);
				widthCount += p.measureText(String.valueOf(c));
				if (widthCount <= width || widthCount == p.measureText(String.valueOf(c))) {
					// On the last character, if the icon won't fit after it, a line holding a
					// space is added for the icon. Example: width 100, each character 30, icon 20,
					// text abcd: a, b and c reach 90; d would reach 120, so it moves to a new
					// line; there 30 plus 20 fits, giving abc then d.
					if ((i == text.length() - 1)) {
						if (widthCount + iconWidth <= width) {
							sb.append(c);
						} else {
							sb.append(c);
							sb.append("\n" + " ");
						}
					} else {
						sb.append(c);
					}
				} else {
					sb.append("\n");
					widthCount = 0;
					--i;
				}
			}
			// The trailing newline is removed again unless the text itself ends with one.
			sb.append("\n");
			if(!text.endsWith("\n")) {
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		return sb.toString();
	}

	private void initIconWidth(){
		iconWidth = icon != null ? icon.getIntrinsicWidth() : 0;
	}


	public interface OnFreeClickListener {
		void onFreeClick();
	}

	public void setOnFreeClickListener(OnFreeClickListener onFreeClickListener) {
		this.listener = onFreeClickListener;
	}
}
