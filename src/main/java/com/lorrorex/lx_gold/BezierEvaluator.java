package com.lorrorex.lx_gold;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Evaluates a quadratic Bezier curve from the start point through the pull of controlPoint to the
 * end point. It is meant for animating a PointF.
 */
public class BezierEvaluator implements TypeEvaluator {



    private PointF controlPoint;// 控制点

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        // 根据公式计算
        return interpolate(t, (PointF) startValue, (PointF) endValue);
    }

    public BezierEvaluator(PointF controlPoint) {
        super();
        this.controlPoint = controlPoint;
    }

    // 获取贝塞尔曲线上的一个点坐标
    /**
     *
     * @param t  当前时间值，取值范围0---1
     * @param startValue  开始的点位置信息封装类
     *          startValue.x****** 表示开始点的X轴位置
     *          startValue.y****** 表示开始点的Y轴位置
     * @param endValue  结束的点位置信息封装类
     *          endValue.x****** 表示结束点的X轴位置
     *          endValue.y****** 表示结束点的Y轴位置
     * @return Point 一个点的位置信息封装类
     *         point.x*****一个点的X轴位置
     *         point.y*****一个点的Y轴位置
     */
    public PointF interpolate(float t, PointF startValue, PointF endValue) {
        // B(t) = (1-t)²·P0 + 2t(1-t)·C + t²·P1. With P0 (0,0), C (100,0), P1 (100,100) and t 0.5,
        // this gives (75,25). The int cast cuts values toward zero to whole pixels.
        int x = (int) ((1-t)*(1-t)*startValue.x + 2*t*(1-t)*controlPoint.x + t*t*endValue.x);
        int y = (int) ((1-t)*(1-t)*startValue.y + 2*t*(1-t)*controlPoint.y + t*t*endValue.y);
        return new PointF(x, y);
    }
}
