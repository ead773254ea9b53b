/*
 * Tests how OAID readers obtain an id: over a bound service's Binder, by returning empty when no
 * connection arrives, from a persisted value through OaidHelper's background read, and from a
 * content provider cursor. Binder-based readers block their calling thread until the connection
 * arrives on the main looper, so these tests call them on executor threads while the test thread
 * runs or withholds that looper. Each test starts the test SDK afresh through KwadTestSdk.start
 * and shuts down any executor it created.
 */
package com.kwad.sdk.core.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.oaid2.ClassNameServiceIdReader;
import com.kwad.sdk.core.oaid2.CursorOaidReader;
import com.kwad.sdk.core.oaid2.PackageServiceOaidReader;
import com.kwad.sdk.core.oaid2.ServiceOaidProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OaidJobsTest {
    // The phone vendor's id service: answers the OAID to code 1 and "tracking allowed" to code 2.
    private static final class VendorIdService extends Binder {
        /**
         * Transaction codes in arrival order; a CopyOnWriteArrayList because the codes are added
         * from the worker thread that calls the reader while the test thread reads the list
         * afterwards.
         */
        final List<Integer> codes = new CopyOnWriteArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            codes.add(code);
            // writeNoException comes first so the caller's readException finds no error before
            // reading the payload.
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("oaid-from-vendor");
            } else {
                // Any code other than 1 gets an int 0 reply.
                reply.writeInt(0);
            }
            return true;
        }
    }

    @Test
    public void j3_oaidIsReadFromTheVendorServiceOverBinder() throws Exception {
        Context context = KwadTestSdk.start();
        VendorIdService service = new VendorIdService();
        // Binding to the vendor/IdService component hands this Binder to the reader's service
        // connection.
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(new ComponentName("vendor", "IdService"), service);
        ExecutorService worker = Executors.newSingleThreadExecutor();

        // The reader blocks until the service connects, which happens on the main looper.
        Future<String> oaid = worker.submit(() -> new PackageServiceOaidReader(context).getOAID());
        // Idling the main looper delivers the pending connection; the loop repeats because the
        // worker may bind after an idle pass, and the sleep gives the worker time to reach its
        // wait.
        while (!oaid.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("oaid-from-vendor", oaid.get());
        // The reader sent transaction 1 and then transaction 2 on the same Binder.
        assertEquals(Arrays.asList(1, 2), service.codes);
        worker.shutdown();
    }

    @Test
    public void readersGiveUpWhenTheBoundServiceNeverConnects() throws Exception {
        Context context = KwadTestSdk.start();
        ExecutorService worker = Executors.newFixedThreadPool(2);

        // The main looper is never run, so the bound services' connections are never delivered.
        Future<String> vendorId = worker.submit(() -> new ClassNameServiceIdReader(context).getOAID());
        // The second reader runs on the pool's other thread, so both waits elapse together instead
        // of one after the other.
        Future<String> providerId = worker.submit(() -> new ServiceOaidProvider(context).getOAID());

        try {
            // The 10-second bound on get is the test's own ceiling; each reader must give up on
            // its own first, and TextUtils.isEmpty accepts both null and an empty id.
            assertTrue(TextUtils.isEmpty(vendorId.get(10, TimeUnit.SECONDS)));
            assertTrue(TextUtils.isEmpty(providerId.get(10, TimeUnit.SECONDS)));
        } finally {
            // shutdownNow interrupts any reader still waiting when an assertion fails.
            worker.shutdownNow();
        }
    }

    @Test
    public void persistedOaidIsAnsweredAfterTheBackgroundRead() throws Exception {
        Context context = KwadTestSdk.start();
        // The in-memory oaid is cleared and a different value is persisted, so the two sources can
        // be told apart.
        OaidHelper.setOaid("");
        OaidHelper.persistOaid("persisted-oaid");

        // This first call starts the background read; its return value is not checked.
        OaidHelper.getOaid(context);

        // await polls until a later getOaid returns the persisted value, which the background read
        // has placed in memory.
        KwadTestSdk.await(() -> "persisted-oaid".equals(OaidHelper.getOaid(context)));
    }

    @Test
    public void providerOaidInTheFirstColumnIsRead() {
        Context context = KwadTestSdk.start();
        // The cursor answers a moveToFirst with true, so the reader has a first row to read from.
        shadowOf(context.getContentResolver()).setCursor(Uri.parse(""), new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                // Every column name resolves to index 0, whose string is the id; getInt and
                // getLong return 0 for any other reads.
                return 0;
            }

            @Override
            public String getString(int columnIndex) {
                return "oaid-in-column-0";
            }

            @Override
            public int getInt(int columnIndex) {
                return 0;
            }

            @Override
            public long getLong(int columnIndex) {
                return 0;
            }

            @Override
            public boolean isClosed() {
                return false;
            }

            @Override
            public void close() {
            }
        });

        // The reader returns the string from the column it looked up.
        assertEquals("oaid-in-column-0", new CursorOaidReader(context).getOAID());
    }
}
