/*
 * Runs under Robolectric so that Android types such as AudioRouting are available. It asserts
 * identity, nulls, a thrown ClassCastException, a string fragment and the fields of a
 * FileSystemException on the results of a helper in the same package.
 */
package kotlin.io.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.media.AudioRouting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.FileSystemException;

@RunWith(RobolectricTestRunner.class)
public class LinkFollowingTest {
    @Test
    public void castsAndConstructsAsDocumented() {
        AudioRouting.OnRoutingChangedListener listener = router -> { };
        assertSame(listener, LinkFollowing$$ExternalSyntheticApiModelOutline0.m((Object) listener));
        assertNull(LinkFollowing$$ExternalSyntheticApiModelOutline0.m((Object) null));
        assertThrows(ClassCastException.class, () -> LinkFollowing$$ExternalSyntheticApiModelOutline0.m((Object) "x"));

        String point = LinkFollowing$$ExternalSyntheticApiModelOutline0.m(1280, 720, 30).toString();
        // Passing the string as the message prints it in full if the fragment is missing.
        assertEquals(point, true, point.contains("1280x720@30"));

        FileSystemException e = LinkFollowing$$ExternalSyntheticApiModelOutline0.m("dog.jpg");
        // FileSystemException keeps the file, the other file and the reason separately, and only
        // the file is expected to be set.
        assertEquals("dog.jpg", e.getFile());
        assertNull(e.getOtherFile());
        assertNull(e.getReason());
        assertNull(LinkFollowing$$ExternalSyntheticApiModelOutline0.m((String) null).getFile());
    }
}
