package kotlin.io.path

import android.media.AudioRouting.OnRoutingChangedListener
import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackStateEvent
import java.nio.file.FileSystemException

// Outlined casts and constructor calls for platform API types.
object `LinkFollowing$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(o: Any?): OnRoutingChangedListener? {
        // A null argument returns null, but any other object that is not an
        // OnRoutingChangedListener throws ClassCastException.
        return o as OnRoutingChangedListener?
    }

    @JvmStatic
    fun m(width: Int, height: Int, frameRate: Int): PerformancePoint {
        return PerformancePoint(width, height, frameRate)
    }

    @JvmStatic
    fun m(): NetworkEvent.Builder {
        return NetworkEvent.Builder()
    }

    @JvmStatic
    fun m_2(): PlaybackStateEvent.Builder {
        return PlaybackStateEvent.Builder()
    }

    @JvmStatic
    fun `m$2`() {
    }

    @JvmStatic
    fun m_3() {
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun m(file: String?): FileSystemException {
        // The file name may be null, and the other file and reason stay null.
        return FileSystemException(file)
    }
}
