/*
 * Shows the signed-in user's stored favourites and syncs them from the server in pages of ten. The
 * user can pick, search, reorder and delete them, and the first three can be published as launcher
 * shortcuts. onCreate asks the server for the total count; if nothing is stored locally,
 * cargarFavoritos downloads a page, saves it in one ActiveAndroid transaction and rebuilds the
 * list through cargarFavoritosLocal. Tapping returns an item to the caller, dragging syncs the new
 * order when the finger lifts, and swiping right asks before deleting.
 */
package com.solnevel.ktxcore.modulos.favoritos;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.activeandroid.ActiveAndroid;
import com.google.android.material.snackbar.Snackbar;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.FavoritosRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritosActivity extends BaseActivity implements RecyclerView.OnItemTouchListener, View.OnClickListener  {
    public static final int REQUEST_FAVORITO = 1112;
    public static final int REQUEST_FAVORITO_ACTUALIZADO = 1113;

    public RecyclerView recyclerView;
    public FavoritosAdapter adapter;
    /**
     * After cargarFavoritosLocal, itemFavoritos, favoritoList and listaMostrada all point to one
     * list. A search replaces listaMostrada with the adapter's filtered list, and the positions
     * used by delete and move are resolved against listaMostrada.
     */
    public List<ItemFavorito> itemFavoritos = new ArrayList<>();
    public DatosCliente.Usuario usuario;
    public SwipyRefreshLayout swipeContainer;
    public FavoritosRequest favoritosRequest;
    /**
     * Total favourites on the server, set by the count reply; it stays 0 until that reply arrives.
     */
    public int nRegistrosServer;
    public SearchView searchView;
    public Button btnActualizar;
    public TextView textActualizar;
    public ShortcutManager shortcutManager;
    /**
     * nuevaPosicion and idItemMovido stay at -1 until moveItem runs. The touch listener sends a
     * reorder only when both are non-negative, and both callbacks reset them to -1.
     */
    public int nuevaPosicion = -1;
    public int idItemMovido = -1;
    public List<ItemFavorito> favoritoList = new ArrayList<>();
    private List<ItemFavorito> listaMostrada = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritos);
        ButterKnife.bind(this);

        favoritosRequest = new FavoritosRequest(getApplicationContext());

        // If no user is stored, no count is requested, and both cargarFavoritosLocal and the
        // refresh return early.
        usuario = new SesionManager(getApplicationContext()).getUser();

        if (usuario != null) {
            obtenerNumeroFavoritos(usuario.getId());
        }

        btnActualizar = (Button) findViewById(R.id.btnActualizar);
        textActualizar = (TextView) findViewById(R.id.txtActualizar);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // ShortcutManager needs API 25 (N_MR1). Below that the field stays null, and
        // crearShortcuts returns early on the same check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                shortcutManager = getSystemService(ShortcutManager.class);
            }
        }

        swipeContainer = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        swipeContainer.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The spinner is stopped at once; progress is shown by the dialog in
                // cargarFavoritos instead.
                swipeContainer.setRefreshing(false);
                if (!networkReceiver.isConexionEstablecida()) {
                    String mensaje = getString(R.string.msg_sin_conexcion_internet);
                    Snackbar.make(recyclerView, mensaje, Snackbar.LENGTH_LONG).show();
                    return;
                }
                if (usuario == null)
                    return;
                // Equal counts mean nothing is downloaded, and shortcuts are only rebuilt if the
                // preference allows. Otherwise the local count is the offset: with 12 stored and
                // 25 on the server, the request asks for 10 items starting at 12.
                if (ItemFavorito.count(usuario.getId()) == nRegistrosServer) {
                    String mensaje = getString(R.string.msg_favoritos_actualizados);
                    Snackbar.make(recyclerView, mensaje, Snackbar.LENGTH_LONG).show();
                    SesionManager sesionManager = new SesionManager(getApplicationContext());
                    if (sesionManager.getPreferencia().isMostrarShortcuts())
                        crearShortcuts(favoritoList);
                    return;
                }

                cargarFavoritos(usuario.getId(), ItemFavorito.count(usuario.getId()), 10);
            }

        });

        // The refresh fires when the user pulls up past the end of the list, which fits the paging
        // that adds rows at the end.
        swipeContainer.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(this);

        cargarFavoritosLocal();


        // Dragging up or down reorders items and a right swipe deletes one; left swipes are not
        // enabled.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Returning true accepts every hop, so moveItem runs once for each position the
                // item passes during one drag.
                moveItem(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                deleteItem(viewHolder.getAdapterPosition());
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Pull-to-refresh is disabled while an item is being dragged
                boolean interceptor = true;
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    interceptor = false;
                }
                swipeContainer.setEnabled(interceptor);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Returns false, so this listener only watches events. ACTION_UP ends a drag, turns the
        // refresh back on and sends one reorder request for the last recorded move.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    swipeContainer.setEnabled(true);
                    if (nuevaPosicion >= 0 && idItemMovido >= 0) {
                        mostrarProgressDiealog(getString(R.string.msg_ordenando_favorito));
                        // Sends the moved item's id and its final index in the full list.
                        favoritosRequest.ordenarFavortio(idItemMovido, nuevaPosicion, new FavoritosRequest.OrdenarFavoritoListener() {
                            @Override
                            public void onResponse(ResponseApiCorto responseApi) {
                                idItemMovido = -1;
                                nuevaPosicion = -1;
                                ocultarProgressDialog();
                                SesionManager sesionManager = new SesionManager(getApplicationContext());
                                // The shortcuts follow the first three items, so they are rebuilt
                                // after a successful reorder.
                                if (sesionManager.getPreferencia().isMostrarShortcuts())
                                    crearShortcuts(favoritoList);
                            }

                            @Override
                            public void onException() {
                                idItemMovido = -1;
                                nuevaPosicion = -1;
                                ocultarProgressDialog();
                            }
                        });
                    }
                }
                return false;
            }
        });

    }

    /**
     * Downloads up to limit favourites, skipping the first offset. Callers pass the local count as
     * offset, so each call fetches the next page.
     */
    private void cargarFavoritos(final int idCliente, int offset, int limit){
        mostrarProgressDiealog(getString(R.string.msg_descargando_favoritos));
        favoritosRequest.obtenerFavoritos(idCliente, offset, limit, new FavoritosRequest.FavoritoObtenerListener() {
            @Override
            public void onResponse(final List<ItemFavorito> list) {
                ocultarProgressDialog();
                if (list.size() > 0) {
                    String mensaje = getString(R.string.msg_favoritos_descargados_correctamente);
                    Snackbar.make(recyclerView, mensaje, Snackbar.LENGTH_LONG).show();
                } else {
                    String mensaje = getString(R.string.msg_no_hay_datos_que_descargar);
                    Snackbar.make(recyclerView, mensaje, Snackbar.LENGTH_LONG).show();
                }
                ActiveAndroid.beginTransaction();
                try {
                    for (ItemFavorito solicitud : list) {
                        // Each row is tagged with the client id before saving, so count and getAll
                        // for this user include it.
                        solicitud.setIdCliente(idCliente);
                        solicitud.save();
                    }
                    // Marked successful only after every save. If the loop throws, this is skipped
                    // and endTransaction in finally rolls the transaction back.
                    ActiveAndroid.setTransactionSuccessful();
                    SesionManager sesionManager = new SesionManager(getApplicationContext());
                    if (sesionManager.getPreferencia().isMostrarShortcuts())
                        crearShortcuts(ItemFavorito.getAll(idCliente));
                } finally {
                    ActiveAndroid.endTransaction();
                }
                // Scrolls to the last row so new rows are visible; cargarFavoritosLocal then
                // rebuilds the adapter from the database.
                if (ItemFavorito.count(usuario.getId()) > 0) {
                    adapter.notifyItemInserted(ItemFavorito.count(usuario.getId()) - 1);
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
                cargarFavoritosLocal();
                swipeContainer.setRefreshing(false);
            }

            // The error and exception paths leave the list and stored data as they were.
            @Override
            public void onError(String error) {
                ocultarProgressDialog();
                String mensaje = getString(R.string.msg_descarga_favoritos_fallida);
                Snackbar.make(recyclerView, mensaje, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                String mensaje = getString(R.string.msg_excepcion_general);
                Snackbar.make(recyclerView, mensaje, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Rebuilds the list and adapter from the database on create, on resume and after each
     * download. The new adapter gets the full list, so any earlier filtered view is replaced.
     */
    private void cargarFavoritosLocal() {
        if (usuario == null)
            return;

        favoritoList = ItemFavorito.getAll(usuario.getId());
        itemFavoritos = favoritoList;
        listaMostrada = favoritoList;

        adapter = new FavoritosAdapter(itemFavoritos, new FavoritosAdapter.FavoritosActionListener() {
            @Override
            public void onClick(ItemFavorito solicitudItem) {
                if (solicitudItem == null)
                    return;

                // Returns the tapped favourite to the calling activity under "solicitud" with
                // RESULT_OK and closes this screen.
                Intent intent = new Intent();
                intent.putExtra("solicitud", solicitudItem);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });


        recyclerView.setAdapter(adapter);

        if (adapter != null) {

            // The manual update button and its text appear only when the user has no stored
            // favourites.
            if (ItemFavorito.count(usuario.getId()) == 0) {
                btnActualizar.setVisibility(View.VISIBLE);
                textActualizar.setVisibility(View.VISIBLE);
            } else {
                btnActualizar.setVisibility(View.GONE);
                textActualizar.setVisibility(View.GONE);
            }
        }
    }

    private void crearShortcuts(List<ItemFavorito> favoritoList) {

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1)
            return;

        eliminarShortcuts();

        // Only the first three favourites get a launcher shortcut
        for (int i = 0; i < favoritoList.size(); i++) {
            if (i >= 3) {
                break;
            }
            ItemFavorito items = favoritoList.get(i);


            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isShortcutFavorito", true);
            // MainActivity receives the stored posicion, not the loop index.
            intent.putExtra("solicitudPosicion", items.getPosicion());
            intent.setAction(Intent.ACTION_VIEW);

            // The alias is the shortcut id as well as both labels, so favourites with the same
            // alias share one shortcut id.
            ShortcutInfo shortcut = new ShortcutInfo.Builder(this, items.getAlias())
                    .setShortLabel(items.getAlias())
                    .setLongLabel(items.getAlias())
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_favorito))
                    .setIntent(intent)
                    .build();
            shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut));
        }
    }

    private void obtenerNumeroFavoritos(int idCliente) {
        // The dialog is shown only when nothing is stored locally; every callback hides it anyway.
        if (ItemFavorito.count(idCliente) == 0) {
            mostrarProgressDiealog(getString(R.string.msg_verificando_favoritos));
        }
        favoritosRequest.obtenerNumeroFavoritos(idCliente, new FavoritosRequest.FavoritoCantidadListener() {
            @Override
            public void onResponse(int cantidad) {
                ocultarProgressDialog();
                nRegistrosServer = cantidad;
                // A download starts automatically only when local storage is empty. A server count
                // of zero shows the "no favourites" message; otherwise the first page is fetched
                // at offset 0 with limit 10, and later pages come from refresh or the update
                // button.
                if (ItemFavorito.count(usuario.getId()) == 0) {
                    if (cantidad == 0) {
                        String mensaje = getString(R.string.msg_sin_favoritos);
                        Snackbar.make(recyclerView, mensaje, Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    if (ItemFavorito.count(usuario.getId()) < cantidad) {
                        cargarFavoritos(usuario.getId(), ItemFavorito.count(usuario.getId()), 10);
                    }
                }
            }

            @Override
            public void onError(String error) {
                ocultarProgressDialog();
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
            }
        });
    }

    public void onClick() {
        // No result is requested; the list is reloaded by onResume when the user comes back.
        startActivity(new Intent(this, FormularioFavoritoActivity.class));
    }

    /**
     * Makes the same connection and user checks as the refresh, but downloads the next page
     * without comparing against the server count.
     */
    public void actualizarHistorial(View view) {
        if (!networkReceiver.isConexionEstablecida()) {
            String mensaje = getString(R.string.msg_sin_conexcion_internet);
            Snackbar.make(recyclerView, mensaje, Snackbar.LENGTH_LONG).show();
            return;
        }
        if (usuario == null) return;

        cargarFavoritos(usuario.getId(), ItemFavorito.count(usuario.getId()), 10);
    }

    /**
     * Runs after a right swipe, when the row has already slid away. Every path that does not
     * delete calls notifyDataSetChanged to draw it again, and when offline no dialog is shown.
     */
    public void deleteItem(final int position) {
        if (!networkReceiver.isConexionEstablecida()) {
            adapter.notifyDataSetChanged();
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.msg_pregunta_eliminar_favorito))
                .setTitle(getString(R.string.str_eliminar))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.str_si), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        mostrarProgressDiealog(getString(R.string.msg_dialog_eliminando));
                        FavoritosRequest favoritosRequest = new FavoritosRequest(getApplicationContext());
                        // position indexes listaMostrada, the list the adapter shows, so the
                        // request targets the row the user saw even while a search filter is
                        // active.
                        favoritosRequest.eliminarFavortio(listaMostrada.get(position), new FavoritosRequest.FavoritosListener() {
                            @Override
                            public void envioFavoritoSuccess(String mObservacion) {
                                ocultarProgressDialog();
                                showToast(mObservacion);
                                // The row is removed from the adapter only after the server
                                // confirms the deletion.
                                adapter.delete(position);
                            }

                            @Override
                            public void showRequestError(String s) {
                                ocultarProgressDialog();
                                adapter.notifyDataSetChanged();
                                showToast(s);
                            }

                            @Override
                            public void onException() {
                                ocultarProgressDialog();
                                adapter.notifyDataSetChanged();
                                String mensaje = getString(R.string.msg_excepcion_general);
                                showToast(mensaje);
                            }
                        });
                    }
                }).setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                adapter.notifyDataSetChanged();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Called with adapter positions for each step of a drag. It swaps the stored posicion of the
     * moved item and the target, then moves the item in favoritoList. For example, with no filter,
     * dragging index 2 onto index 1 gives the target posicion 2 and the moved item posicion 1.
     */
    public void moveItem(int oldPosition, int newPosition) {
        if (favoritoList == null) {
            return;
        }
        ItemFavorito item = listaMostrada.get(oldPosition);
        idItemMovido = item.getIdItem();

        ItemFavorito destino = listaMostrada.get(newPosition);
        // indexOf maps positions in the filtered view back to indexes in the full list.
        int posicionAnterior = favoritoList.indexOf(item);
        nuevaPosicion = favoritoList.indexOf(destino);

        // Both items are reloaded from the database by id before posicion is written.
        ItemFavorito itemNuevo = ItemFavorito.get(destino.getIdItem());

        itemNuevo.setPosicion(posicionAnterior);
        itemNuevo.save();

        ItemFavorito itemMovido = ItemFavorito.get(idItemMovido);
        itemMovido.setPosicion(nuevaPosicion);
        itemMovido.save();

        favoritoList.remove(posicionAnterior);
        favoritoList.add(nuevaPosicion, item);
        // With no filter both names point to the same list; moving the item a second time would
        // undo the first move.
        if (listaMostrada != favoritoList) {
            listaMostrada.remove(oldPosition);
            listaMostrada.add(newPosition, item);
        }

        adapter.notifyItemMoved(oldPosition, newPosition);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favoritos, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (itemFavoritos != null && adapter != null) {
                    // Filtering always starts from the full list, so the results follow the query
                    // both as it narrows and as it widens. listaMostrada then follows the
                    // adapter's dataset, which delete and move rely on.
                    List<ItemFavorito> temp = filter(itemFavoritos, s);
                    adapter.setFilter(temp);
                    listaMostrada = adapter.mDataset;
                }
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database each time the screen comes back, for example after returning
        // from the form screen.
        cargarFavoritosLocal();
    }

    /**
     * Case-insensitive substring match over five text fields joined with no separator, so an empty
     * query matches every item. A query can also match across the join between two fields; each
     * field must be non-null.
     */
    private List<ItemFavorito> filter(List<ItemFavorito> mArrayList, String query) {
        query = query.toLowerCase();
        final List<ItemFavorito> filteredModelList = new ArrayList<>();
        String text;

        for (ItemFavorito solicitud : mArrayList) {
            text =
                    solicitud.getCallePrincipal().toLowerCase() +
                            solicitud.getCalleSecundaria().toLowerCase() +
                            solicitud.getAlias().toLowerCase() +
                            solicitud.getBarrioCliente().toLowerCase() +
                            solicitud.getReferenciaCliente().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(solicitud);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Never claims touches from the RecyclerView, leaving drags and swipes to ItemTouchHelper.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
