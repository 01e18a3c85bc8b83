/*
 * An Animation that, on each frame, turns the view about the Y axis through a Camera and moves it
 * along Z. The angle is linear in interpolatedTime; for example, from 0 to 90 degrees at time 0.5
 * gives 45.
 */
package com.melnenix.yiyanmall.util

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * 绕Y轴的3D翻转动画。reverse 为 true 时深度随进度从0增至 depthZ，否则从 depthZ 减至0。
 */
class Rotate3dAnimation(
    private val fromDegrees: Float,
    private val toDegrees: Float,
    private val centerX: Float,
    private val centerY: Float,
    private val depthZ: Float,
    private val reverse: Boolean
) : Animation() {

    private val camera = Camera()

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix
        // save and restore keep one frame's translate and rotate from piling onto the next frame.
        camera.save()
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime)
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime))
        }
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // Moving the origin to the centre before the camera matrix, and back after it, makes the
        // turn happen about (centerX, centerY) instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
