/*
 * Drives the help flow against a StubBackend. The category list loads asynchronously, the first
 * category is expanded and its topic list laid out by hand, and tapping a topic yields the intent
 * that starts DetalleAyudaActivity. The detail screen is built from that same intent twice, so the
 * second instance shows whether the rating given on the first was kept across activity instances.
 */
package com.solnevel.ktxcore.modulos.ayuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Help topics by category; a topic opens its answer, which the client rates once. The drawer hides the
 * help module (PelnorioApplication: mostrarModuloAyuda false), so the screen is started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AyudaActivityTest {

    @Test
    public void topicOpensItsAnswerAndTheRatingIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            Device.signedIn(context, "ayuda@correo.ec", "clave123");

            AyudaActivity ayuda = Robolectric.buildActivity(AyudaActivity.class).setup().get();
            // Waiting for both a non-null adapter and a count of 2 keeps the list from being read
            // before the backend's categories arrive, since getCount on a null adapter would
            // throw.
            assertTrue(StubBackend.await(() -> ayuda.list.getAdapter() != null && ayuda.list.getAdapter().getCount() == 2, 10000));
            // getView with a null convertView inflates the first category's row outside any
            // window, so its children must be clicked and laid out directly rather than through
            // the ListView.
            View categoria = ayuda.list.getAdapter().getView(0, null, ayuda.list);
            categoria.findViewById(R.id.lista).performClick();
            RecyclerView temas = categoria.findViewById(R.id.card_recycler_view);
            // A RecyclerView creates no child views until it is measured and laid out; the
            // 1080x1920 bounds leave room for both topics, so getChildCount can report 2.
            temas.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            temas.layout(0, 0, 1080, 1920);
            assertEquals(2, temas.getChildCount());
            temas.getChildAt(0).findViewById(R.id.txtSubCategory).performClick();
            Intent intent = shadowOf(ayuda).getNextStartedActivity();
            // The extra is checked here because this very intent is handed unchanged to
            // DetalleAyudaActivity below.
            assertEquals(11, intent.getIntExtra("idAc", 0));

            DetalleAyudaActivity detalle = Robolectric.buildActivity(DetalleAyudaActivity.class, intent).setup().get();
            assertTrue(StubBackend.await(() -> "¿Cómo pido un taxi?".equals(detalle.txtTitle.getText().toString()), 10000));
            detalle.btnFaceHappy.performClick();
            assertTrue(StubBackend.await(() -> "Gracias por calificar".equals(ShadowToast.getTextOfLatestToast()), 10000));

            // A fresh activity from the same intent loads the answer again, so a rating of 2 can
            // only come from state left by the earlier happy-face click, not from the first screen
            // object.
            DetalleAyudaActivity otraVez = Robolectric.buildActivity(DetalleAyudaActivity.class, intent).setup().get();
            assertTrue(StubBackend.await(() -> otraVez.txtTitle.getText().length() > 0, 10000));
            assertEquals(2, otraVez.rating);
        }
    }
}
