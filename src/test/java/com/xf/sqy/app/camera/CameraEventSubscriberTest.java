/*
 * Checks that CameraEventSubscriber stops forwarding an event once it is unregistered. A battery
 * change while id 17 is registered reaches the Messages handler as "4101:1", and a later change
 * after unregistering adds nothing to the list.
 */
package com.xf.sqy.app.camera;

import com.lannotix.wificam.sdk.Camera;
import com.xf.sqy.app.camera.control.CameraSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraEventSubscriberTest {

    @Test
    public void unregisteredEventsNoLongerReachTheHandler() {
        CameraSession.isConnected();
        Messages handler = new Messages();
        CameraEventSubscriber subscriber = new CameraEventSubscriber(handler);
        subscriber.registerEvent(17);
        Camera.get().setBatteryLevel(1);
        subscriber.unregisterEvent(17);
        Camera.get().setBatteryLevel(3);

        assertEquals(Arrays.asList("4101:1"), handler.drain());
    }
}
