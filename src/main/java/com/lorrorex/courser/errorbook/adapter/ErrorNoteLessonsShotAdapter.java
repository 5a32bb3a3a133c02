/*
 * Lists lessons that have screenshots. Each row shows the title, a count line whose number is
 * highlighted, and a delete button. Rows live in an internal list: setLessons replaces it,
 * addLessons appends to it and removeLesson filters it by id, and each of these refreshes the
 * whole list. Row and delete clicks go to the ShotActionListener with the lesson, or its id, found
 * at the holder's current position. Deleting a row is left to the listener, which must call
 * removeLesson to update the list.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.ErrorNoteLessonsShot;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErrorNoteLessonsShotAdapter extends RecyclerView.Adapter {

  public interface ShotActionListener {
    void onLessonClick(ErrorNoteLessonsShot shot);

    void onLessonDelete(long lessonId);
  }

  /**
   * The adapter owns this list and copies callers' elements into it, so later changes to a
   * caller's list do not show up here.
   */
  private List<ErrorNoteLessonsShot> lessons = new ArrayList<>();

  private ShotActionListener listener;

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((ViewHolder)holder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createShotViewHolder(parent, viewType);
  }

  @NonNull
  public ViewHolder createShotViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_error_note_lessons_shot_item, parent, false);
    return new ViewHolder(view);
  }

  public void bindViewHolder(@NonNull final ViewHolder holder, int position) {
    ErrorNoteLessonsShot lesson = lessons.get(position);
    // A null entry skips binding completely for that row.
    if (lesson == null) {
      return;
    }
    holder.titleTv.setText(lesson.getLessonTitle());
    String prefix = "我的截屏 ";
    // The highlight begins right after the prefix, which is 5 characters. With a topic count of 12
    // the text is "我的截屏 12", and the span covers characters 5 to 7, which colors only "12".
    int start = prefix.length();
    String content = prefix + lesson.getTopicNum();
    SpannableString countText = new SpannableString(content);
    countText.setSpan(new ForegroundColorSpan(AppRes.getColor(R.color.cl_0099ff)), start,
        content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.countTv.setText(countText);

    holder.contentContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (listener != null) {
          // The position is read at click time, so the click still targets the right lesson after
          // rows above it were added or removed. NO_POSITION means the holder is not currently
          // placed, and the click is dropped.
          int adapterPosition = holder.getAdapterPosition();
          if (adapterPosition != RecyclerView.NO_POSITION) {
            listener.onLessonClick(lessons.get(adapterPosition));
          }
        }
        // The click is tracked even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (listener != null) {
          int adapterPosition = holder.getAdapterPosition();
          if (adapterPosition != RecyclerView.NO_POSITION) {
            // Only the id is passed on; the row stays in the list until removeLesson is called.
            listener.onLessonDelete(lessons.get(adapterPosition).getLessonId());
          }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  public int getItemCount() {
    return lessons.size();
  }

  public void setLessons(List<ErrorNoteLessonsShot> lessons) {
    // Clearing and then adding keeps the same list instance that the adapter owns.
    if (this.lessons.size() > 0) {
      this.lessons.clear();
    }
    this.lessons.addAll(lessons);
    notifyDataSetChanged();
  }

  public void addLessons(List<ErrorNoteLessonsShot> lessons) {
    this.lessons.addAll(lessons);
    notifyDataSetChanged();
  }

  public void setListener(ShotActionListener listener) {
    this.listener = listener;
  }

  public void removeLesson(long lessonId) {
    // An id of zero or less, or an empty list, changes nothing and triggers no refresh. Otherwise
    // every entry with that id is removed, including duplicates.
    if (lessonId > 0 && lessons.size() > 0) {
      Iterator<ErrorNoteLessonsShot> iterator = lessons.iterator();
      while (iterator.hasNext()) {
        ErrorNoteLessonsShot next = iterator.next();
        if (next.getLessonId() == lessonId) {
          iterator.remove();
        }
      }
      notifyDataSetChanged();
    }
  }

  /**
   * ButterKnife.bind fills these annotated fields through the matching _ViewBinding class.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_course_screenshot_title_container) View contentContainer;

    @BindView(R.id.tv_course_title) TextView titleTv;

    @BindView(R.id.tv_course_shot_count) TextView countTv;

    @BindView(R.id.btn_shot_delete) Button deleteBtn;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
