/*
 * Shows a city's advertising items grouped into tabs, one tab per category. onCreate sets up the
 * views and reads idCiudad from the intent, then calls cargarComponetesPublicitarios, which
 * fetches the categories and builds the tabs through cargarBarraComponentesPublicitarios; that
 * method loads the first category with cargarComponentes. Items are appended to
 * componenteBaseLista, which is the same list the adapter displays. A pull from the bottom loads
 * the next page, using the list size as the offset. Received items are marked as read, and tapping
 * one opens DetalleComponenteActivity. A tab's position is used as an index into componenteLista,
 * so the tabs and that list must stay in the same order.
 */
package com.solnevel.ktxcore.modulos.componentes_publicitarios;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Componente;
import com.solnevel.ktxcore.data.models.ComponenteBase;
import com.solnevel.ktxcore.data.models.ComponentePublicitario;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiComponente;
import com.solnevel.ktxcore.data.models.RespuestaComponente;
import com.solnevel.ktxcore.data.peticiones.ComponenteRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteAdapter;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ComponentesActivity extends BaseActivity implements TabLayout.OnTabSelectedListener,ComponenteAdapter.OnItemClick {
    public TabLayout tabLayout;
    /**
     * Categories in tab order; the selected tab's position is used as an index here to get the
     * category type.
     */
    public List<Componente> componenteLista=new ArrayList<>();
    /**
     * Items of the selected category; the adapter shows this same list, so adding to it and
     * calling updateAdapter refreshes the screen.
     */
    public List<ComponenteBase>componenteBaseLista=new ArrayList<>();
    public ComponenteAdapter adapter; // Adaptador con el que se muestra la lista de componentes dentro del recycler view
    public RecyclerView recyclerView; //Vista para mostrar la lista de componentes
    public SwipyRefreshLayout swipeContainer;
    public ProgressDialog progress;
    public TextView txtMensajeComponente;
    /**
     * City whose categories are requested; set from the "idCiudad" extra, 0 when the extra is
     * absent.
     */
    public int idCiudad;
    /**
     * Grows by one per item request, and each response compares its own number with it, so only
     * the answer to the latest request is applied.
     */
    private int peticionComponentes;

    /**
     * Each category becomes a tab that shows its name and keeps its type as the tag.
     */
    private void cargarBarraComponentesPublicitarios(List<Componente> componentes) {
        for (Componente componete:componentes){
            TabLayout.Tab tab=tabLayout.newTab();
            tab.setText(componete.getNb());
            tab.setTag(componete.getT());
            tabLayout.addTab(tab);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The listener is registered only after the tabs are added, so adding them does not call
        // onTabSelected.
        tabLayout.setOnTabSelectedListener(this);

        // Because of that, the first category is loaded here explicitly; with no categories the
        // recycler keeps whatever it shows.
        if(componentes.size()>0)
            cargarComponentes(componentes.get(0));
    }

    /**
     * Requests the next page of the category, using componenteBaseLista.size() as the offset. For
     * example, with 100 items loaded a bottom pull sends offset 100, and the answer is appended.
     */
    private void cargarComponentes(Componente componente) {
        // Redraws right away, so a list the caller just cleared shows empty while the request
        // runs.
        if (adapter!=null)
            adapter.updateAdapter();

        int idUsuario=new SesionManager(getApplicationContext()).getUser().getId();
        txtMensajeComponente.setText(componente.getD());

        // The dialog is shown only when it is not already up and the activity is not finishing.
        if (!isFinishing() && !progress.isShowing())
            progress.show();

        // The offset is read at call time. Two requests started before either answers send the
        // same offset; only the answer to the latest request is used.
        final int peticion=++peticionComponentes;
        new ComponenteRequest(getApplicationContext()).obtenerComponentes(idUsuario, idCiudad, componente.getT(), componenteBaseLista.size(), 100, new ComponenteRequest.ObtenerComponentesListener() {
            @Override
            public void response(RespuestaComponente respuestaComponente) {
                // Stale answers are dropped without touching the dialog. For example, after
                // switching from tab A to tab B quickly, A's answer carries 1 while the counter is
                // 2, so it is ignored and B's answer dismisses the dialog.
                if (peticion!=peticionComponentes)
                    return;
                // Only a status of 1 appends items; any other status shows the message text and
                // keeps the current list.
                if (respuestaComponente.getEn()==1){
                    //Marcar como leido los componentes obtenidos
                    leerComponentes(respuestaComponente.getlIC());

                    componenteBaseLista.addAll(respuestaComponente.getlIC());
                    // The message from componente.getD() is hidden once the list holds any item.
                    if (componenteBaseLista.size()>0)
                        txtMensajeComponente.setVisibility(View.GONE);
                    else
                        txtMensajeComponente.setVisibility(View.VISIBLE);

                    // The first successful answer creates the adapter over componenteBaseLista.
                    // Later answers only redraw and jump to the last item, which is where the
                    // newly appended page ends.
                    if (adapter!=null){
                        adapter.updateAdapter();
                        if (componenteBaseLista.size()>0)
                            recyclerView.scrollToPosition((componenteBaseLista.size()-1));
                    }else {
                        adapter = new ComponenteAdapter(componenteBaseLista, getApplicationContext(),ComponentesActivity.this);
                        //Agrega al recyclerview el adaptador que mostrara la lista de componentes
                        recyclerView.setAdapter(adapter);
                    }
                }else
                    txtMensajeComponente.setVisibility(View.VISIBLE);
                if (progress!=null && progress.isShowing() && !isFinishing())
                    progress.dismiss();
            }

            @Override
            public void error(String s) {
                // Errors leave the list and the message visibility unchanged; only the dialog is
                // closed.
                if (progress.isShowing() && !isFinishing())
                    progress.dismiss();
            }

            @Override
            public void onException() {
                if (progress.isShowing() && !isFinishing())
                    progress.dismiss();
            }
        });
    }

    /**
     * Fetches the component categories for the city and rebuilds the tabs. Errors, exceptions and
     * responses without categories dismiss the progress dialog shown here; otherwise it is
     * dismissed later by cargarComponentes.
     */
    private void cargarComponetesPublicitarios() {
        progress.show();
        new ComponenteRequest(getApplicationContext()).obtenerComponetesPublicitariosCiudad(idCiudad, new ComponenteRequest.ComponentePublicitarioListener() {
            @Override
            public void response(ComponentePublicitario componentePublicitario) {
                // Tabs and items are cleared before rebuilding, so the item offset restarts at 0.
                tabLayout.removeAllTabs();
                componenteBaseLista.clear();
                if(componentePublicitario.getEn()==1){
                    cargarBarraComponentesPublicitarios(componentePublicitario.getlC());
                    // Assigned after the tabs are built. The first page request has already
                    // started by then, and its callback reads componenteLista later, through
                    // leerComponentes.
                    componenteLista=componentePublicitario.getlC();
                }
                if ((componentePublicitario.getEn()!=1 || componenteLista.isEmpty()) && progress.isShowing() && !isFinishing())
                    progress.dismiss();
            }

            @Override
            public void error(String error) {
                if (progress.isShowing() && !isFinishing())
                    progress.dismiss();
            }

            @Override
            public void onException() {
                if (progress.isShowing() && !isFinishing())
                    progress.dismiss();
            }
        });
    }



    /**
     * Marca la lista de componentes como leidos
     * @param componentes lista
     */
    private void leerComponentes(List<ComponenteBase> componentes) {
        // An empty page sends no read request.
        if (componentes.size()==0)
            return;
        // The item ids are sent as the string form of a JSON array, for example "[4,7]".
        JSONArray array=new JSONArray();
        for (ComponenteBase componenteBase:componentes){
            array.put(componenteBase.getIdC());
        }
        DatosCliente.Usuario usuario=new SesionManager(getApplicationContext()).getUser();

        // The answer to this request is ignored in every case.
        new ComponenteRequest(getApplicationContext()).marcarComponenteComoLeido(usuario.getId(), componenteLista.get(tabLayout.getSelectedTabPosition()).getT(), 1, array.toString(), new ComponenteRequest.ComponenteListener() {
            @Override
            public void response(ResponseApiComponente respuesta) {
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void onException() {
            }
        });
    }

    /**
     * position indexes componenteBaseLista. The item and the selected tab's type travel as the
     * "componenteBase" and "tipo" extras that DetalleComponenteActivity reads.
     */
    @Override
    public void OnClickItem(int position) {
        Intent i=new Intent(this, DetalleComponenteActivity.class);
        i.putExtra("componenteBase",componenteBaseLista.get(position));
        i.putExtra("tipo",componenteLista.get(tabLayout.getSelectedTabPosition()).getT());
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_componentes_publicitarios);
        // ButterKnife fills txtMensajeComponente; the other views are looked up by id below.
        ButterKnife.bind(ComponentesActivity.this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //Obtiene el recycler view de esta pantalla
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        //Establece el administrador del diseño al ReclyerView
        recyclerView.setLayoutManager(linearLayoutManager);


        swipeContainer = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        swipeContainer.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The swipe indicator stops at once, and the progress dialog shows the loading
                // instead.
                swipeContainer.setRefreshing(false);
                // Skipped when there are no categories or no tab is selected, in which case the
                // position is -1.
                if (componenteLista.size()>0 && tabLayout.getSelectedTabPosition()>=0)
                    cargarComponentes(componenteLista.get(tabLayout.getSelectedTabPosition()));
            }
        });
        // Only pulling from the bottom triggers a refresh, which matches the page-appending
        // behaviour.
        swipeContainer.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Created before cargarComponetesPublicitarios, which shows the dialog at once.
        progress=new ProgressDialog(this);
        progress.setMessage(getString(R.string.msg_dialog_cargando));
        progress.setProgressStyle(android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);

        idCiudad=getIntent().getIntExtra("idCiudad",0);

        cargarComponetesPublicitarios();

        // The default title is kept when the custom one is null or empty.
        String titulo =new EtiquetaCliente(getApplicationContext()).obtenerTituloComponentesPublicitarios();
        if (titulo!=null && !titulo.isEmpty())
            setTitle(titulo);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen directly instead of going through the default handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (componenteLista.size()>0){
            // Clearing the list resets the offset to 0, so the new tab starts from its first page;
            // with no categories nothing happens.
            componenteBaseLista.clear();
            if (adapter!=null)
                adapter.updateAdapter();

            Componente componente=componenteLista.get(tab.getPosition());
            cargarComponentes(componente);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
