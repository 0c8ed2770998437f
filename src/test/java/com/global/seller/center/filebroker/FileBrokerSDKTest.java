package com.global.seller.center.filebroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.global.seller.center.filebroker.entity.FileBrokerUploadResult;
import com.global.seller.center.filebroker.exception.FileBrokerException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class FileBrokerSDKTest {

    private static StandInBackend sBackend;
    private static final List<String> sConfirmed = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = StandInBackend.start(0, new File("/work/main/stubs/backend-data"));
        System.setProperty("filebroker.scheme", "http");
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("filebroker.scheme");
        sBackend.stop();
    }

    private static void init() {
        FileBrokerSDK.initialize(RuntimeEnvironment.getApplication(), new IFileBrokerConfig() {
            public void loginByFcAction() {
            }

            public boolean confirmToServer(String bizCode, String fileName) {
                sConfirmed.add(bizCode + "/" + fileName);
                return true;
            }

            public boolean isAppForeground() {
                return true;
            }

            public String getAppKey() {
                return "appkey";
            }

            public String getUserId() {
                return "1";
            }

            public String getSessionId() {
                return "sid";
            }

            public String getRequestHost() {
                return "127.0.0.1:" + sBackend.getPort();
            }

            public String getRequestPath(boolean isPublic) {
                return isPublic ? "/a/upload" : "/a/pupload";
            }
        });
    }

    private static class Recorder implements FileBrokerSDK.Callback {
        FileBrokerUploadResult result;
        Throwable failure;
        boolean done;

        public void onSuccess(String originalPath, FileBrokerUploadResult r) {
            result = r;
            done = true;
        }

        public void onFail(String originalPath, Throwable throwable) {
            failure = throwable;
            done = true;
        }

        public void onTimeout(String originalPath, Throwable throwable) {
            failure = throwable;
            done = true;
        }

        void await(int rounds) throws InterruptedException {
            for (int i = 0; i < rounds && !done; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void uploadImagesPostsToBackendAndReportsSuccess() throws Exception {
        init();
        File image = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Recorder recorder = new Recorder();
        FileBrokerSDK.uploadImages("Reseller_User_Image", recorder, image.getAbsolutePath());
        recorder.await(200);

        assertNull(recorder.failure);
        assertNotNull(recorder.result);
        assertEquals("0", recorder.result.code);
        assertTrue(recorder.result.url.startsWith(sBackend.getBaseUrl() + "/uploads/"));
        assertTrue(sConfirmed.contains("Reseller_User_Image/" + recorder.result.filename));
        image.delete();
    }

    @Test
    public void missingFileFailsAndEmptyListReportsNothing() throws Exception {
        init();
        Recorder missing = new Recorder();
        FileBrokerSDK.uploadImages("Reseller_User_Image", missing, "/no/such/file.png");
        missing.await(200);

        assertTrue(missing.failure instanceof FileBrokerException);
        assertEquals("file not exist", missing.failure.getMessage());

        Recorder empty = new Recorder();
        FileBrokerSDK.uploadImages("Reseller_User_Image", empty);
        empty.await(10);
        assertTrue(!empty.done);
    }
}
