/*
 * Backs a ViewPager with one screenshot preview fragment per shot. Each fragment gets the answer
 * and analysis flags when it is created. getItemPosition returns POSITION_NONE, so the pager
 * treats every page as changed whenever the data is refreshed. setPrimaryItem tracks the page in
 * front, gives it the shot at its position and the current showAnswer value, and keeps it
 * available through getCurrentFragment. The flag setters only store values, which reach pages
 * through setPrimaryItem or newly created fragments.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.errorbook.view.ErrorNotePicPreviewFragment;

import java.util.List;

public class ErrorNotePicPreviewAdapter extends FragmentPagerAdapter {

  private static final String TAG = "NotePicPreviewAdapter";

  private List<ScreenShotInNoteDetail> shots;
  private boolean showAnswer;
  private boolean showAnalysis;

  private ErrorNotePicPreviewFragment currentFragment;

  public ErrorNotePicPreviewAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    // The flags are read only at creation time; getCount returns zero while shots is null, so this
    // is not reached before setShots.
    return ErrorNotePicPreviewFragment.newInstance(shots.get(position), showAnswer, showAnalysis);
  }

  @Override
  public int getCount() {
    return shots == null ? 0 : shots.size();
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    return super.POSITION_NONE;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
    if (object instanceof ErrorNotePicPreviewFragment) {

      currentFragment = (ErrorNotePicPreviewFragment) object;
      // The bounds check covers a list that shrank while the pager still reports an older
      // position.
      if (shots != null && position < shots.size()) {
        currentFragment.setShowMarkView(showAnswer);
        currentFragment.setScreenShot(shots.get(position));
      }
    } else {
      // Any other object clears the reference, so getCurrentFragment returns null.
      currentFragment = null;
    }
  }

  public ErrorNotePicPreviewFragment getCurrentFragment() {
    return currentFragment;
  }

  public void setShots(List<ScreenShotInNoteDetail> shots) {
    this.shots = shots;
    notifyDataSetChanged();
  }

  public void setShowAnswer(boolean showAnswer) {
    // No refresh happens here; the current page picks up the new value the next time
    // setPrimaryItem runs.
    this.showAnswer = showAnswer;
  }

  private void appendShots(List<ScreenShotInNoteDetail> shots) {
    this.shots.addAll(shots);
    notifyDataSetChanged();
  }

  public void setShowAnalysis(boolean showAnalysis) {
    this.showAnalysis = showAnalysis;
  }

}
