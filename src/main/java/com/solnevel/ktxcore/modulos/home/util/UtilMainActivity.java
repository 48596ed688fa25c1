/*
 * Helper routines that MainActivity hands its work to. They draw favourite places and nearby
 * vehicles on the active map: osmdroid when the map-source preference is not 2, otherwise Huawei
 * HMS or Google Maps, depending on what is available. They also resume a pending service request,
 * run the help tour, dialogs and queued messages, and apply server configuration entries to menu
 * items, form labels and stored preferences. The class keeps no state of its own; every method
 * works through the passed activity, SesionManager preferences, EtiquetaCliente storage or
 * CacheManager. Methods that post to a new Handler with a 2000 ms delay must be called on a thread
 * with a Looper, normally the UI thread.
 */
package com.solnevel.ktxcore.modulos.home.util;

import com.facebook.Profile;
import com.facebook.login.LoginManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.CondicionesPedidos;
import com.solnevel.ktxcore.data.models.Configuracion;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.DatosSolicitud;
import com.solnevel.ktxcore.data.models.EtiquetasFormulario;
import com.solnevel.ktxcore.data.models.FormaPago;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.data.models.ResponseTransicion;
import com.solnevel.ktxcore.data.models.ResposeFormasPago;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Vehiculo;
import com.solnevel.ktxcore.data.peticiones.FormaPagoRequest;
import com.solnevel.ktxcore.data.peticiones.RecordatoriosRequest;
import com.solnevel.ktxcore.data.peticiones.SesionBaseRequest;
import com.solnevel.ktxcore.data.peticiones.TransicionRequest;
import com.solnevel.ktxcore.modulos.cuenta.login.LoginActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.RequestServiceHandler;
import com.solnevel.ktxcore.modulos.servicios.solicitud_compra.CondicionesPedidosActivity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_compra.MapaCompraActivityImp;
import com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda.MapaEncomiendaActivityImp;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.modulos.transicion.PreregistroActivoActivity;
import com.solnevel.ktxcore.modulos.transicion.TransicionActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.CacheManager;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Utilidades;
import com.solnevel.ktxcore.util.AlarmReceiver;
import com.solnevel.ktxcore.util.CustomMarker;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.Gps;
import com.solnevel.ktxcore.util.UtilMap;
import com.solnevel.ktxcore.util.VehiculoMarker;
import com.zenrenex.widgets.badge.BadgeDrawable;
import com.zenrenex.widgets.showcaseview.ShotStateStore;
import com.zenrenex.widgets.showcaseview.ShowcaseView;
import com.zenrenex.widgets.showcaseview.targets.ViewTarget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

/**
 * Has no fields, so an instance can be created per call. Each method builds its own SesionManager,
 * EtiquetaCliente or UtilMap helpers as it needs them.
 */
public class UtilMainActivity {


	/**
	 * Returns true as soon as one payment form has a t value other than 0, and false for an empty
	 * list. Example: t values [0, 0, 3] return true at the third element. The list must not be
	 * null; verificarFormasPago only calls this after checking that the list is non-null and
	 * non-empty.
	 */
	private boolean existePagoElectronico(List<FormaPago> fp) {
		for (FormaPago pago : fp) {
			if (pago.getT() != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Picks the nearby-vehicle drawable for a vehicle type code. Codes 1 and 4, and any code not
	 * listed, share ic_taxi_cerca, while 2, 3, 5, 6, 7, 8 and 9 each get their own drawable. A
	 * fresh bitmap is decoded on every call, because callers rotate the result per vehicle.
	 */
	private Bitmap seleccionarVehiculo(Context context, int tipoVehiculo) {
		Bitmap bmp;
		switch (tipoVehiculo) {
			case 1:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_taxi_cerca);
				break;
			case 2:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_moto_cercana);
				break;
			case 3:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_bici_cercana);
				break;
			case 4:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_taxi_cerca);
				break;
			case 5:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_camioneta_cerca);
				break;
			case 6:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_persona_cerca);
				break;
			case 7:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_camion_cerca);
				break;
			case 8:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_taxi_cerca_blanco);
				break;
			case 9:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_taxi_cerca_negro);
				break;
			default:
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_taxi_cerca);
				break;
		}
		// The decoded bitmap goes through bitmapSizeByScall with factor 1.1F, and that result is
		// what callers rotate and place on the map.
		return new UtilMapMainActivity().bitmapSizeByScall(bmp, 1.1F);
	}

	/**
	 * Decides whether the showcase help tour starts. For a session user with country code "PE" the
	 * help flag is forced on every time. When the flag is set, all stored shots are cleared and
	 * the flag is saved back as false, so the tour runs once for each time the flag is set.
	 * Otherwise shots 1 to 4 are stored as already seen. Only the first step is built here; the
	 * activity receives its clicks and keeps the view.
	 */
	public void activarAyuda(final MainActivity activity) {
		final ShotStateStore shotStateStore = new ShotStateStore(activity.getApplicationContext());
		SesionManager sesion = new SesionManager(activity.getApplicationContext());
		Preferencia preferencia = sesion.getPreferencia();
		DatosCliente.Usuario usuario = sesion.getUser();
		if (usuario != null && "PE".equals(usuario.getCodigoPais())) {
			preferencia.setMostrarAyuda(true);
		}
		if (preferencia.isMostrarAyuda()) {
			// Clearing the stored shots makes exist(1) false below, so the first tour step is
			// built in this branch.
			shotStateStore.clearShared();
			preferencia.setMostrarAyuda(false);
			sesion.savePreferencia(preferencia);
		} else {
			// Storing shots 1 to 4 makes exist(1) true, so the block below is skipped and no tour
			// appears.
			shotStateStore.storeShot(1);
			shotStateStore.storeShot(2);
			shotStateStore.storeShot(3);
			shotStateStore.storeShot(4);
		}
		if (!shotStateStore.exist(1)) {
			// The activity's counter starts at 0 together with the first showcase view it is
			// given.
			activity.setCounter(0);
			ViewTarget viewTarget = new ViewTarget(activity.findViewById(R.id.ibtnUbicacionUsuarioGps));
			// singleShot(1) uses the same shot id that exist(1) checks above, which keeps the
			// check and the shown step in step.
			ShowcaseView showcaseView = new ShowcaseView.Builder(activity).setTarget(viewTarget).setOnClickListener(activity).setStyle(R.style.styleInfo)
					.setContentText(activity.getString(R.string.str_obtener_posicion_actual)).singleShot(1).build();
			showcaseView.setButtonText(activity.getString(R.string.str_siguiente));
			activity.setShowcaseView(showcaseView);
		}
	}

	/**
	 * osmdroid variant. It runs only when the favourites-on-map preference is on and the map
	 * source is not 2. It adds one CustomMarker overlay for each stored favourite of the session
	 * user, then hands the full list to the activity. It expects a session user and a non-null
	 * favourites list, since both are read without a check here.
	 */
	public void cargarFavoritosMapa(final MainActivity activity) {
		if (new SesionManager(activity.getApplicationContext()).getPreferencia().getFavoritosMapa()) {
			DatosCliente.Usuario user = new SesionManager(activity.getApplicationContext()).getUser();
			if (activity.getPreferencia().getFuenteMapa() != 2) {
				List<CustomMarker> markers = new ArrayList<>();
				for (ItemFavorito favorito : ItemFavorito.getAll(user.getId())) {
					CustomMarker cm = new CustomMarker(activity.getMapView());
					cm.setIdFavorito(favorito.getIdItem());
					cm.setPosition(new GeoPoint(favorito.getLatitud(), favorito.getLongitud()));
					cm.setIcon(activity.getResources().getDrawable(R.mipmap.pin_favorito));
					cm.setTitle("Favorito (" + favorito.getAlias() + ")");
					// Anchor (0.5, 1) puts the bottom centre of the pin on the coordinate, so the
					// pin's tip marks the favourite.
					cm.setAnchor(0.5f, 1);
					cm.setSnippet(favorito.getCallePrincipal() + " y " + favorito.getCalleSecundaria());
					// A marker click feeds the favourite back through the activity's
					// onActivityResult with request code 1112 and RESULT_OK. The intent carries
					// the favourite under "solicitud" and centerMap set to true, so the activity's
					// own result handling loads it without opening another screen.
					cm.setListenerClick(new CustomMarker.onMarkerClick() {
						@Override
						public void onMarkerClick(int idFavorito) {
							Intent intent = new Intent();
							intent.putExtra("solicitud", ItemFavorito.get(idFavorito));
							intent.putExtra("centerMap", true);
							activity.onActivityResult(1112, Activity.RESULT_OK, intent);
						}
					});
					// The overlay is drawn at once. The same marker is also collected into the
					// list that is passed to setListCustomMarker after the loop.
					activity.getMapView().getOverlays().add(cm);

					markers.add(cm);
				}
				activity.setListCustomMarker(markers);
			}
		}
	}

	/**
	 * Sends HMS devices to the Huawei variant and all others to the Google variant. Both only act
	 * when the map source is 2, so with the osmdroid source this call draws nothing.
	 */
	public void cargarFavoritosMapaChooser(MainActivity activity) {
		if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
			cargarFavoritosMapaHuawei(activity);
		} else {
			cargarFavoritosMapaGoogle(activity);
		}
	}

	/**
	 * Google Maps variant. It returns early when no user is logged in. A null favourites list
	 * still passes an empty marker list to setListMarkerFavorito. Each marker's tag holds the
	 * favourite's integer id, so a click can be matched back to its ItemFavorito.
	 */
	public void cargarFavoritosMapaGoogle(MainActivity activity) {
		if (new SesionManager(activity.getApplicationContext()).getPreferencia().getFavoritosMapa()) {
			DatosCliente.Usuario user = new SesionManager(activity.getApplicationContext()).getUser();
			if (user == null) {
				return;
			}
			if (activity.getPreferencia().getFuenteMapa() == 2) {
				List<Marker> markers = new ArrayList<>();
				List<ItemFavorito> favoritos = ItemFavorito.getAll(user.getId());
				if (favoritos != null) {
					for (ItemFavorito favorito : favoritos) {
						// getGoogleMap() must already be ready here. addMarker draws the marker
						// and returns it, so its tag can be set right after.
						Marker marker = activity.getGoogleMap()
								.addMarker(new MarkerOptions().position(new LatLng(favorito.getLatitud(), favorito.getLongitud()))
										.icon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_favorito))
										.title("Favorito (" + favorito.getAlias() + ")")
										.snippet(favorito.getCallePrincipal() + " y " + favorito.getCalleSecundaria()));
						marker.setTag(favorito.getIdItem());
						markers.add(marker);
					}
				}
				activity.setListMarkerFavorito(markers);
			}
		}
	}

	/**
	 * Huawei variant with the same checks and flow as the Google one. The markers go to
	 * setListMarkerFavoritoHuawei, and each one's tag is set to the favourite id.
	 */
	public void cargarFavoritosMapaHuawei(MainActivity activity) {
		if (new SesionManager(activity.getApplicationContext()).getPreferencia().getFavoritosMapa()) {
			DatosCliente.Usuario user = new SesionManager(activity.getApplicationContext()).getUser();
			if (user == null) {
				return;
			}
			if (activity.getPreferencia().getFuenteMapa() == 2) {
				List<com.huawei.hms.maps.model.Marker> markers = new ArrayList<>();
				List<ItemFavorito> favoritos = ItemFavorito.getAll(user.getId());
				if (favoritos != null) {
					for (ItemFavorito favorito : favoritos) {
						// The pin resource is decoded into a bitmap again for every favourite,
						// because the HMS descriptor is built from a bitmap here.
						BitmapDescriptor descriptor = com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(
								BitmapFactory.decodeResource(activity.getResources(), R.mipmap.pin_favorito));
						com.huawei.hms.maps.model.Marker marker = activity.getHuaweiMap().addMarker(new com.huawei.hms.maps.model.MarkerOptions()
								.position(new com.huawei.hms.maps.model.LatLng(favorito.getLatitud(), favorito.getLongitud())).icon(descriptor)
								.title("Favorito (" + favorito.getAlias() + ")")
								.snippet(favorito.getCallePrincipal() + " y " + favorito.getCalleSecundaria()));
						marker.setTag(favorito.getIdItem());
						markers.add(marker);
					}
				}
				activity.setListMarkerFavoritoHuawei(markers);
			}
		}
	}

	/**
	 * Shows the custom pin image stored in EtiquetaCliente, which configuration entry 23 saves
	 * after download. When none is stored, it falls back to img_marker_center.
	 */
	public void cargarImgPin(MainActivity activity) {
		EtiquetaCliente etiquetaCliente = new EtiquetaCliente(activity.getApplicationContext());
		Bitmap imgPin = etiquetaCliente.obtenerPin();
		if (imgPin != null) {
			activity.getIvPin().setImageBitmap(imgPin);
		} else {
			activity.getIvPin().setImageDrawable(activity.getResources().getDrawable(R.drawable.img_marker_center));
		}
	}

	/**
	 * Makes a saved reminder's address the current pickup point. The last position is saved right
	 * away. Then, 2000 ms later on this thread's Looper, the keyboard is closed, the form and
	 * address labels are filled in, and any current request is updated. Finally the presenter is
	 * asked for the active services at that point and, when possible, the companies there. The
	 * activity and its form view must still be usable when the delayed block runs.
	 */
	public void cargarRecordatorio(final MainActivity activity, final Recordatorio recordatorio) {
		if (activity.getFormView() != null) {
			activity.getFormView().hideFavorito();
		}
		// One point is built so that the saved position and both later queries use the same
		// reminder coordinates.
		IGeoPoint geoPoint = new GeoPoint(recordatorio.getLatitud(), recordatorio.getLongitud());
		SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
		// Position takes latitude first: the latitude is passed first and the longitude second, matching the order
		// used for the service queries below.
		sesionManager.saveLastPostion(new Position(geoPoint.getLatitude(), geoPoint.getLongitude()));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.ocultarTeclado();
				activity.getFormView().removeFocus();
				activity.getAppbar().setExpanded(false);
				activity.getNestedScrollview().fullScroll(View.FOCUS_DOWN);

				activity.setBarrio(recordatorio.getBarrio());
				activity.setCallePrincipal(recordatorio.getCallePrincipal());
				activity.setCalleSecundaria(recordatorio.getCalleSecundaria());
				activity.getFormView().setBarrio(recordatorio.getBarrio());
				activity.getFormView().setCallePrincipal(recordatorio.getCallePrincipal());
				activity.getFormView().setCalleSecundaria(recordatorio.getCalleSecundaria());
				activity.getFormView().setReferencia(recordatorio.getReferencia());
				// Address label format: the main street, " y ", then the cross street. The
				// neighbourhood label gets a trailing period, for example "Centro.".
				activity.getTvCallePrincipal().setText(recordatorio.getCallePrincipal() + " y " + recordatorio.getCalleSecundaria());

				activity.getTvBarrioCiudad().setText(recordatorio.getBarrio() + ".");

				// Only an existing request is updated. Its coordinates and city come from the
				// reminder, and realizadoDesde is set to 1.
				if (activity.getSolicitudServicio() != null) {
					activity.getSolicitudServicio().setLatitud(recordatorio.getLatitud());
					activity.getSolicitudServicio().setLongitud(recordatorio.getLongitud());
					activity.getSolicitudServicio().setIdCiudad(recordatorio.getIdCiudad());
					activity.getSolicitudServicio().setRealizadoDesde(1);
				}
				final SesionManager sesion = new SesionManager(activity.getApplicationContext());
				// The session user is used without a null check; a logged-out user throws here.
				// Without a GPS fix getLastLocation gives an empty Location, so 0,0 is sent.
				Location location = new Gps().getLastLocation(activity.getApplicationContext());
				// The first coordinate pair is the reminder point and the second is the device's
				// last location. The results arrive through the activity's services listener.
				activity.getServiciosPresenter().obtenerServiciosActivos(geoPoint.getLatitude(), geoPoint.getLongitude(),
						location.getLatitude(), location.getLongitude(), sesion.getUser().getId(), activity.getServiciosListener());
				// Companies are only queried when an earlier services response exists, since it
				// provides rC, and when a current service provides idC and room. The zoom comes
				// from the osmdroid MapView.
				if (activity.getRespuestaServicios() != null) {
					int zoom = activity.getMapView().getZoomLevel();
					DatosCliente.Usuario user = sesion.getUser();
					if (activity.getServicioActual() != null) {
						activity.getServiciosPresenter().obtenerEmpresas(geoPoint.getLatitude(), geoPoint.getLongitude(), zoom,
								user.getId(), activity.getServicioActual().getIdC(), recordatorio.getIdCiudad(),
								activity.getRespuestaServicios().getrC(), activity.getServicioActual().getRoom(), activity.getEmpresasListener());
					}
				}
			}
		}, 2000);
	}

	/**
	 * Runs only when the network is up and both a Facebook profile and a session user exist with
	 * non-empty ids. It then sends the profile id to vincularCuentaFacebook and, on success,
	 * stores that id in the session user. The request is sent even when both ids are already
	 * equal. The error and exception callbacks do nothing, so the stored id stays as it was.
	 */
	public void comprobarCambioIdFacebook(MainActivity activity) {
		if (activity.isConexcionRedEstablecida()) {
			Profile prevState = Profile.getCurrentProfile();
			final DatosCliente.Usuario usuario = new SesionManager(activity.getApplicationContext()).getUser();
			if (prevState != null && usuario != null) {
				final String idFb = prevState.getId();
				String idFacebook = usuario.getIdFacebook();
				if (idFb != null && idFacebook != null) {
					// Both ids must be non-empty, so a user with no Facebook id stored yet is
					// never linked by this method.
					if (!idFb.isEmpty() && !idFacebook.isEmpty()) {
						SesionBaseRequest sesionRequest = new SesionBaseRequest(activity.getApplicationContext());
						sesionRequest.vincularCuentaFacebook(usuario.getId(), idFb, new SesionBaseRequest.VincularCuentaListener() {
							@Override
							public void response(DatosCliente dc) {
								// The captured session user object is changed and saved in the
								// callback. Any change made to the session user in the meantime is
								// overwritten by this copy.
								usuario.setIdFacebook(idFb);
								new SesionManager(activity.getApplicationContext()).saveUser(usuario);
							}

							@Override
							public void error(String msg) {

							}

							@Override
							public void onException() {

							}
						});
					}
				}
			}
		}
	}

	/**
	 * After 2000 ms, reads the pending-message JSON kept by EtiquetaCliente. If "en" is 1, a
	 * two-button dialog opens; the first button turns the JSON into a reminder and registers it
	 * with the server, and either button deletes the message. If "en" is 2, a plain message is
	 * shown and the JSON is deleted. Any other "en" value, or a missing "en" or "m" key, leaves
	 * the message stored for the next call.
	 */
	public void comprobarMensajePendinte(final MainActivity activity) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				final EtiquetaCliente etiquetaCliente = new EtiquetaCliente(activity.getApplicationContext());
				final JSONObject jsonObject = etiquetaCliente.obtenerMensajePendiente();
				if (jsonObject != null) {
					try {
						// getInt throws JSONException when "en" is missing or not numeric. The
						// outer catch then only logs it, and the message stays stored.
						int en = jsonObject.getInt("en");
						if (en == 1) {
							activity.mensaje(jsonObject.getString("m"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Built from fixed JSON keys. The alarm time comes from
									// "fecha", and the name is always "Automático".
									final Recordatorio recordatorio = new Recordatorio();
									recordatorio.setNombre("Automático");
									// If any key is missing, the method stops before the request
									// is sent. The message is still deleted below, so it is not
									// offered again.
									try {
										recordatorio.setSonara(jsonObject.getString("fecha"));
										recordatorio.setBarrio(jsonObject.getString("barrio"));
										recordatorio.setReferencia(jsonObject.getString("referencia"));
										recordatorio.setLatitud(jsonObject.getDouble("latitud"));
										recordatorio.setLongitud(jsonObject.getDouble("longitud"));
										recordatorio.setIdCiudad(jsonObject.getInt("idCiudad"));
										recordatorio.setCallePrincipal(jsonObject.getString("callePrincipal"));
										recordatorio.setCalleSecundaria(jsonObject.getString("calleSecundaria"));
										recordatorio.setIdCliente(jsonObject.getInt("idCliente"));
										recordatorio.setIdAplicativo(jsonObject.getInt("idAplicativo"));
										RecordatoriosRequest request = new RecordatoriosRequest(activity.getApplicationContext());
										request.agregarRecordatorio(recordatorio, new RecordatoriosRequest.AgregarRecordatorioListener() {
											@Override
											public void agregarSuccess(int idClienteAlarma, String msg) {
												recordatorio.setIdClienteAlarma(idClienteAlarma);
												recordatorio.save();
												AlarmReceiver alarmReceiver = new AlarmReceiver();
												alarmReceiver.setAlarm(activity.getApplicationContext(), recordatorio.getIdClienteAlarma(), recordatorio.getSonara());
											}

											@Override
											public void showRequestError(String mensaje) {

											}

											@Override
											public void onException() {

											}
										});
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// This runs right after the request is sent, not inside its
									// callbacks, so the message is gone whatever the server
									// answers.
									etiquetaCliente.eliminarMensajePendiente();
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									etiquetaCliente.eliminarMensajePendiente();
								}
							});
						} else if (en == 2) {
							activity.mensaje(jsonObject.getString("m"));
							etiquetaCliente.eliminarMensajePendiente();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}, 2000);
	}

	/**
	 * Resumes an unfinished service request after a restart. It needs a cached DatosSolicitud.
	 * When a cached SolicitudServicio also exists, that request's fields are copied over and the
	 * matching map screen is opened with "solicitudPendiente" true. The screen depends on type: 0
	 * opens taxi for states 0 to 5 and 9; 1 opens purchase and 2 opens parcel, both for states 0
	 * to 6. No screen opens when there is no user, when isEnvioFinalizarPendiente is true, or for
	 * any other type or state.
	 */
	public void comprobarPendiente(final MainActivity activity) {

		CacheManager cacheManager = new CacheManager(activity.getApplicationContext());

		DatosSolicitud datosSolicitud = cacheManager.get(DatosSolicitud.class);

		if (datosSolicitud == null) {
			return;
		}

		// Type and state are read before the copy below. So the choice of screen uses
		// DatosSolicitud's cached values, while the intent carries the copied ones. Example:
		// DatosSolicitud type 0 with SolicitudServicio type 1 opens MapaTaxiActivity with a
		// request whose type is 1.
		final int estado = datosSolicitud.getEstado();
		final int tipo = datosSolicitud.getTipo();
		final DatosCliente.Usuario user = new SesionManager(activity.getApplicationContext()).getUser();
		SolicitudServicio solicitudPendiente = cacheManager.get(SolicitudServicio.class);
		if (solicitudPendiente != null) {
			datosSolicitud.setTaxiAsignado(solicitudPendiente.getTaxiAsignado());
			datosSolicitud.setTipo(solicitudPendiente.getTipo());
			datosSolicitud.setEstado(solicitudPendiente.getEstado());
			datosSolicitud.setIdSolicitud(solicitudPendiente.getIdSolicitud());
			datosSolicitud.setLatitud(solicitudPendiente.getLatitud());
			datosSolicitud.setLongitud(solicitudPendiente.getLongitud());
			datosSolicitud.setCallePrincipal(solicitudPendiente.getCallePrincipal());
			datosSolicitud.setCalleSecundaria(solicitudPendiente.getCalleSecundaria());
			datosSolicitud.setBarrio(solicitudPendiente.getBarrio());
			datosSolicitud.setReferencia(solicitudPendiente.getReferencia());
			datosSolicitud.setPedido(solicitudPendiente.getPedido());
			datosSolicitud.setLugarCompra(solicitudPendiente.getLugarCompra());
			datosSolicitud.setPrecio(solicitudPendiente.getPrecioPedido());
			datosSolicitud.setIdCiudad(solicitudPendiente.getIdCiudad());
			datosSolicitud.setChat(solicitudPendiente.getChat());
			datosSolicitud.setTipoAlgoritmo(datosSolicitud.getTipoAlgoritmo());
			datosSolicitud.setLatitudDestino(datosSolicitud.getLatitudDestino());
			datosSolicitud.setLongitudDestino(datosSolicitud.getLongitudDestino());
		}

		if (user != null) {
			// Without a cached SolicitudServicio nothing opens, even when DatosSolicitud exists.
			if (solicitudPendiente != null && !solicitudPendiente.isEnvioFinalizarPendiente()) {
				if (tipo == 0) {
					if (estado == 0 || estado == 1 ||
							estado == 2 || estado == 3 ||
							estado == 4 || estado == 5 || estado == 9) {
						Intent intent = new Intent(activity, MapaTaxiActivity.class);
						intent.putExtra("nuevaSolicitud", false);
						intent.putExtra("solicitudPendiente", true);
						intent.putExtra("solicitarcarrera", datosSolicitud);
						// Only the taxi screen receives "tipoInterfaz", taken from the request's
						// algorithm type.
						intent.putExtra("tipoInterfaz", datosSolicitud.getTipoAlgoritmo());
						intent.putExtra("idUser", user.getId());
						activity.startActivity(intent);
					}
				} else if (tipo == 1) {
					if (estado == 0 || estado == 1 ||
							estado == 2 || estado == 3 ||
							estado == 4 || estado == 5
							|| estado == 6) {
						Intent intent = new Intent(activity, MapaCompraActivityImp.class);
						intent.putExtra("nuevaSolicitud", false);
						intent.putExtra("solicitudPendiente", true);
						intent.putExtra("solicitarcarrera", datosSolicitud);
						intent.putExtra("idUser", user.getId());
						activity.startActivity(intent);
					}
				} else if (tipo == 2) {
					if (estado == 0 || estado == 1 ||
							estado == 2 || estado == 3 ||
							estado == 4 || estado == 5
							|| estado == 6) {
						Intent intent = new Intent(activity, MapaEncomiendaActivityImp.class);
						intent.putExtra("nuevaSolicitud", false);
						intent.putExtra("solicitudPendiente", true);
						intent.putExtra("solicitarcarrera", datosSolicitud);
						intent.putExtra("idUser", user.getId());
						activity.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Role type 1 shows the admin and dynamic-link menu items. It shows or hides the vehicle
	 * selector according to the mostrarIngresoIdVehiculo preference. Any other type hides all
	 * three.
	 */
	public void comprobarRol(final MainActivity activity, final int tipo) {
		NavigationView navigationView = activity.findViewById(R.id.nav_view);
		if (tipo == 1) {
			navigationView.getMenu().findItem(R.id.nav_admin).setVisible(true);
			navigationView.getMenu().findItem(R.id.nav_dynamic_link).setVisible(true);
			if (new SesionManager(activity.getApplicationContext()).getPreferencia().isMostrarIngresoIdVehiculo()) {
				activity.getFormView().showSelectVehiculo();
			} else {
				activity.getFormView().hideSelectVehiculo();
			}
		} else {
			navigationView.getMenu().findItem(R.id.nav_admin).setVisible(false);
			navigationView.getMenu().findItem(R.id.nav_dynamic_link).setVisible(false);
			activity.getFormView().hideSelectVehiculo();
		}
	}

	/**
	 * Does something only when a session user exists with estado 2. It then shows a dialog that
	 * cannot be cancelled, carrying the user's server message. Accepting clears the session and
	 * the stored favourites, request history and notifications, and removes "cuantosLocal" from
	 * the "preferenciasv3" preferences. It also logs out of Facebook, opens LoginActivity,
	 * finishes this activity and cancels notification 9929.
	 */
	public void comprobarUsuario(final MainActivity activity) {
		final SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
		DatosCliente.Usuario user = sesionManager.getUser();
		if (user == null) {
			return;
		}
		if (user.getEstado() == 2) {
			AlertDialog.Builder dialog;
			// On API 21 and above the dialog uses the platform Material light alert theme; older
			// versions get the default builder theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
			} else {
				dialog = new AlertDialog.Builder(activity);
			}

			dialog.setTitle(activity.getString(R.string.str_title_informacion));
			dialog.setIcon(R.drawable.logo);
			dialog.setMessage(user.getMensaje());
			dialog.setCancelable(false);
			dialog.setNeutralButton(activity.getString(R.string.str_aceptar), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Local data is wiped before LoginActivity starts and before this activity
					// finishes.
					sesionManager.clear();
					ItemFavorito.deleteAll();
					ItemHistorialSolicitud.deleteAll();
					DatosNotificacion.deleteAll();
					SharedPreferences sharedCurrentLocal = activity.getSharedPreferences("preferenciasv3", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedCurrentLocal.edit();
					editor.remove("cuantosLocal");
					editor.apply();
					LoginManager.getInstance().logOut();
					Intent intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
					activity.finish();
					new Utilidades().cancelNotification(activity.getApplicationContext(), 9929);
				}
			});
			// A dialog shown on a finishing activity can fail with a window token error, so it is
			// skipped in that case.
			if (!activity.isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Sets up the centre-pin animation assets. The pin gets the marker_anim transition with
	 * cross-fade enabled, so the two layers blend instead of stacking. Two 150 ms alpha animations
	 * are stored on the activity: fade-in from 0.2 to 1.0 and fade-out from 1.0 to 0.2. Both keep
	 * their end alpha because fillAfter is set.
	 */
	public void initAnim(MainActivity activity) {
		// The cast requires the marker_anim resource to inflate as a TransitionDrawable, or a
		// ClassCastException is thrown.
		TransitionDrawable transition = (TransitionDrawable) activity.getResources().getDrawable(R.drawable.marker_anim);
		transition.setCrossFadeEnabled(true);
		activity.getIvPin().setImageDrawable(transition);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(150);
		activity.setFadeIn(alphaAnimation);

		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.2f);
		fadeOut.setFillAfter(true);
		fadeOut.setDuration(150);
		activity.setFadeOut(fadeOut);
	}

	/**
	 * Returns true only when the stored "condiciones" entry has en equal to 1 and comprobarEstado
	 * passes. With en 1 and a failed check, it opens CondicionesPedidosActivity for result code
	 * 1008, passing the "obligatorio" flag, and returns false. With en 0 it shows the server
	 * message. Any other en value, or no stored conditions, shows the fixed Spanish notice. Both
	 * of those cases return false.
	 */
	public boolean mostrarServicioPedido(final MainActivity activity) {
		CondicionesPedidos condicionesPedidos = CondicionesPedidos.obtenerCondicionesPedidos("condiciones", activity.getApplicationContext());
		boolean estadoBandera = false;
		if (condicionesPedidos != null) {
			if (condicionesPedidos.getEn() == 1) {
				if (!condicionesPedidos.comprobarEstado()) {
					Intent intent = new Intent(activity, CondicionesPedidosActivity.class);
					intent.putExtra("obligatorio", condicionesPedidos.comprobarObligatorio());
					activity.startActivityForResult(intent, 1008);
				} else {
					estadoBandera = true;
				}
			} else if (condicionesPedidos.getEn() == 0) {
				activity.mensaje(condicionesPedidos.getM());
			} else {
				activity.mensaje("Ud. aun no puede utilizar el servicio de compras o encomiendas, por favor verifique que cumple con todos los requisitos.");
			}
		} else {
			activity.mensaje("Ud. aun no puede utilizar el servicio de compras o encomiendas, por favor verifique que cumple con todos los requisitos.");
		}
		return estadoBandera;
	}

	/**
	 * Applies a batch of vehicle positions. For each vehicle it looks up the tracked marker by id
	 * in getTaxiCercanos. If found, it swaps the icon for the type bitmap rotated by heading
	 * getD() and animates the marker toward the new position. If not found, it creates a centred
	 * marker at lt/lg and adds a new VehiculoMarker to the list. Vehicles missing from
	 * listVehiculo keep their markers.
	 */
	public void mostrarVehiculos(MainActivity activity, List<Vehiculo> listVehiculo) {
		Bitmap bmp;
		VehiculoMarker vehiculoMarker;
		if (activity.getPreferencia().getFuenteMapa() != 2) {
			for (Vehiculo vh : listVehiculo) {
				// osmdroid path, used when the map source is not 2. Markers are overlays on the
				// activity's MapView.
				vehiculoMarker = new UtilMap().getMarkerForId(vh.getI(), activity.getTaxiCercanos());
				if (vehiculoMarker != null) {
					BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(),
							new UtilMap().rotateBitmapMarker(seleccionarVehiculo(activity, vh.getTv()), (float) vh.getD()));
					vehiculoMarker.getMarkerOsm().setIcon(bitmapDrawable);
					new UtilMap().animateMoveMarker(vehiculoMarker.getMarkerOsm(), vehiculoMarker, vh);
				} else {
					bmp = seleccionarVehiculo(activity.getApplicationContext(), vh.getTv());
					BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), new UtilMap().rotateBitmapMarker(bmp, (float) vh.getD()));
					org.osmdroid.views.overlay.Marker markerTaxi = new org.osmdroid.views.overlay.Marker(activity.getMapView());
					markerTaxi.setPosition(new GeoPoint(vh.getLt(), vh.getLg()));
					markerTaxi.setAnchor(0.5f, 0.5f);
					markerTaxi.setIcon(bitmapDrawable);
					// Clicks on vehicle markers go to the activity's disable-vehicle listener, not
					// to the favourite handling.
					markerTaxi.setOnMarkerClickListener(activity.getMarkerClickListenerDisableVehiculo());
					activity.getMapView().getOverlays().add(markerTaxi);
					VehiculoMarker vehiculoM = new VehiculoMarker();
					vehiculoM.setIdVehiculo(vh.getI());
					vehiculoM.setMarkerOsm(markerTaxi);
					activity.getTaxiCercanos().add(vehiculoM);
				}
			}
		} else {
			// Google or Huawei path, used when the map source is 2. HMS availability is checked
			// for each vehicle to pick the marker type that is used and stored.
			for (Vehiculo vh : listVehiculo) {
				vehiculoMarker = new UtilMap().getMarkerForId(vh.getI(), activity.getTaxiCercanos());
				if (vehiculoMarker != null) {
					if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
						BitmapDescriptor descriptorMarker = com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(
								new UtilMap().rotateBitmapMarker(seleccionarVehiculo(activity, vh.getTv()), (float) vh.getD()));
						vehiculoMarker.getMarkerHuawei().setIcon(descriptorMarker);
						new UtilMap().animateMoveMarkerHuawei(vehiculoMarker.getMarkerHuawei(), vehiculoMarker, vh);
					} else {
						com.google.android.gms.maps.model.BitmapDescriptor descriptorMarker = BitmapDescriptorFactory.fromBitmap(
								new UtilMap().rotateBitmapMarker(seleccionarVehiculo(activity, vh.getTv()), (float) vh.getD()));
						vehiculoMarker.getMarkerGoogle().setIcon(descriptorMarker);
						new UtilMap().animateMoveMarkerGoogle(vehiculoMarker.getMarkerGoogle(), vehiculoMarker, vh);
					}
				} else {
					bmp = seleccionarVehiculo(activity.getApplicationContext(), vh.getTv());
					VehiculoMarker vehiculoM = new VehiculoMarker();
					vehiculoM.setIdVehiculo(vh.getI());
					if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
						BitmapDescriptor descriptorMarker = com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(
								new UtilMap().rotateBitmapMarker(bmp, (float) vh.getD()));
						// If the map is not ready yet, no marker is created or tracked. A later
						// call with the same vehicle then takes this creation branch again.
						if (activity.getHuaweiMap() != null) {
							com.huawei.hms.maps.model.Marker markerTaxi = activity.getHuaweiMap().addMarker(new com.huawei.hms.maps.model.MarkerOptions()
									.position(new com.huawei.hms.maps.model.LatLng(vh.getLt(), vh.getLg()))
									.icon(descriptorMarker)
									.anchorMarker(0.5f, 0.5f));
							// The tag is a fixed string. Favourite markers carry integer favourite
							// ids instead.
							markerTaxi.setTag("Taxi cercano");
							vehiculoM.setMarkerHuawei(markerTaxi);
							activity.getTaxiCercanos().add(vehiculoM);
						}
					} else {
						com.google.android.gms.maps.model.BitmapDescriptor descriptorMarker = BitmapDescriptorFactory.fromBitmap(
								new UtilMap().rotateBitmapMarker(bmp, (float) vh.getD()));
						if (activity.getGoogleMap() != null) {
							Marker markerTaxi = activity.getGoogleMap().addMarker(new MarkerOptions()
									.position(new LatLng(vh.getLt(), vh.getLg()))
									.icon(descriptorMarker)
									.anchor(0.5f, 0.5f));
							markerTaxi.setTag("Taxi cercano");
							vehiculoM.setMarkerGoogle(markerTaxi);
							activity.getTaxiCercanos().add(vehiculoM);
						}
					}
				}
			}
		}
	}

	/**
	 * Hides the menu items listed here. The events-and-places item is checked for null first,
	 * because it may not be set on the activity.
	 */
	public void ocultarView(MainActivity activity) {
		if (activity.getItemEventosLugaresMenu() != null) {
			activity.getItemEventosLugaresMenu().setVisible(false);
		}
		activity.getNavigationView().getMenu().findItem(R.id.nav_tarifario).setVisible(false);
		activity.getNavigationView().getMenu().findItem(R.id.nav_taximetro).setVisible(false);
		activity.getNavigationView().getMenu().findItem(R.id.nav_app).setVisible(false);
		activity.getNavigationView().getMenu().findItem(R.id.nav_codigo_referido).setVisible(false);
		activity.getNavigationView().getMenu().findItem(R.id.nav_vpn).setVisible(false);
	}

	/**
	 * Returns to a hidden state the items that verificarEtiquetas can turn on: taxi seguro (41),
	 * wallet (64), QR button (48), delivery button (61), destination container (39) and the
	 * voucher warning (63). It also removes the stored custom pin that entry 23 saves, and hides
	 * the schedule-purchase button.
	 */
	public void reiniciarAfectadosEtiquetas(MainActivity activity) {
		activity.getNavigationView().getMenu().findItem(R.id.nav_taxi_seguro).setVisible(false);
		activity.getNavigationView().getMenu().findItem(R.id.nav_wallet).setVisible(false);
		activity.getIbtnLecturaQr().setVisibility(View.GONE);
		activity.getIbtnDelivery().setVisibility(View.GONE);
		activity.getContDestino().setVisibility(View.GONE);
		activity.getFormView().getBtnAgendarCompra().setVisibility(View.GONE);
		activity.setAdvertenciaVoucher(null);
		EtiquetaCliente etiquetaCliente = new EtiquetaCliente(activity);
		etiquetaCliente.eliminarPin();
	}

	/**
	 * Draws a count badge over the logo. A LayerDrawable is first unwrapped to its layer 0, the
	 * base logo, so repeated calls never nest layers. A count above 0 stacks the base and the
	 * badge; a count of 0 or less shows the base alone. Example: count 3 on a plain logo gives
	 * [logo, badge 3], and a later count 0 unwraps layer 0 and shows just the logo.
	 */
	public void setBadgeCount(MainActivity activity, int count) {
		Drawable drawable = activity.getIvLogo().getDrawable();

		if (activity.getIvLogo().getDrawable() instanceof LayerDrawable) {
			drawable = ((LayerDrawable) activity.getIvLogo().getDrawable()).getDrawable(0);
		}

		BadgeDrawable badge;
		// The base is reused as the badge only when it is itself a BadgeDrawable. Otherwise a new
		// badge is created on each call.
		if (drawable != null && drawable instanceof BadgeDrawable) {
			badge = (BadgeDrawable) drawable; // reuse
		} else {
			badge = new BadgeDrawable(); // create new
		}

		badge.setCount(count);
		if (count > 0) {
			Drawable[] layers = {drawable, badge};
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			activity.getIvLogo().setImageDrawable(layerDrawable);
		} else {
			activity.getIvLogo().setImageDrawable(drawable);
		}
	}

	/**
	 * Applies the server configuration list. Menu items driven by preferences are set first. For a
	 * non-null list, the tip state and ad titles are reset, then each entry is handled by its id:
	 * h == 1 usually enables, vd carries a value and nb a title. Unknown ids are ignored, and a
	 * later entry with the same effect overrides an earlier one. Form labels are collected from
	 * entry 35 and applied after the loop. A null list only hides the admin item.
	 */
	public void verificarEtiquetas(final MainActivity activity, final List<Configuracion.DatoConfiguracion> dcs) {
		NavigationView navigationView = activity.findViewById(R.id.nav_view);
		navigationView.getMenu().findItem(R.id.nav_vpn).setVisible(false);
		navigationView.getMenu().findItem(R.id.nav_recordatorio).setVisible(activity.getPreferencia().isMostrarRecordatorio());
		Preferencia preferencia = new SesionManager(activity.getApplicationContext()).getPreferencia();
		navigationView.getMenu().findItem(R.id.nav_ayuda).setVisible(preferencia.isMostrarModuloAyuda());
		if (dcs != null) {
			if (activity.getItemEventosLugaresMenu() != null) {
				activity.getItemEventosLugaresMenu().setVisible(false);
			}
			final SesionManager sesion = new SesionManager(activity.getApplicationContext());
			EtiquetasFormulario etiquetasFormulario = new EtiquetasFormulario();
			EtiquetaCliente etiquetaCliente = new EtiquetaCliente(activity.getApplicationContext());
			// The tip state is reset to false and the ad titles are removed before the loop. No
			// entry in the switch sets the tip state again.
			etiquetaCliente.guardarEstadoPropina(false);
			etiquetaCliente.eliminarTituloComponentesPublicitarios();
			for (Configuracion.DatoConfiguracion dc : dcs) {
				switch (dc.getId()) {
					case 11:
						if (activity.getItemEventosLugaresMenu() != null) {
							if (dc.getH() == 1) {
								// The ad title from vd is saved only when the menu item exists and
								// the entry is enabled.
								etiquetaCliente.guardarTituloComponentesPublicitarios(dc.getVd());
								activity.getItemEventosLugaresMenu().setVisible(true);
							} else {
								activity.getItemEventosLugaresMenu().setVisible(false);
							}
						}
						break;
					case 16:
						if (dc.getH() == 1) {
							navigationView.getMenu().findItem(R.id.nav_tarifario).setVisible(true);
						} else {
							navigationView.getMenu().findItem(R.id.nav_tarifario).setVisible(false);
						}
						break;
					case 29:
						if (dc.getH() == 1) {
							navigationView.getMenu().findItem(R.id.nav_codigo_referido).setVisible(true);
							// The referral item's title comes from the entry's nb field.
							navigationView.getMenu().findItem(R.id.nav_codigo_referido).setTitle(dc.getNb());
						} else {
							navigationView.getMenu().findItem(R.id.nav_codigo_referido).setVisible(false);
						}
						break;
					case 21:
						if (dc.getH() == 1) {
							navigationView.getMenu().findItem(R.id.nav_taximetro).setVisible(true);
						} else {
							navigationView.getMenu().findItem(R.id.nav_taximetro).setVisible(false);
						}
						break;
					case 22:
						if (dc.getH() == 1) {
							navigationView.getMenu().findItem(R.id.nav_app).setVisible(true);
							navigationView.getMenu().findItem(R.id.nav_app).setTitle(dc.getNb());
							// The package string from vd is handed to the activity together with
							// showing the app item.
							activity.setAppExtraPakage(dc.getVd());
						} else {
							navigationView.getMenu().findItem(R.id.nav_app).setVisible(false);
						}
						break;
					case 35:
						// vd holds four ';'-separated groups, each "label,flag": main street,
						// cross street, neighbourhood and reference. A flag of "1" sets that
						// field's state to true. Example: "Calle,1;Cruce,0;Barrio,1;Ref,0" gives
						// labels Calle, Cruce, Barrio and Ref with states true, false, true and
						// false. Each group needs both parts, or indexing throws.
						final String[] valor = dc.getVd().split(";");

						final String callePrincipal[] = valor[0].split(",");
						final String calleSecundaria[] = valor[1].split(",");
						final String barrio[] = valor[2].split(",");
						final String referenci[] = valor[3].split(",");

						etiquetasFormulario.setCallePrincipal(callePrincipal[0]);
						if (callePrincipal[1].equals("1")) {
							etiquetasFormulario.setEstadoPrincipal(true);
						} else {
							etiquetasFormulario.setEstadoPrincipal(false);
						}

						etiquetasFormulario.setCalleSecundaria(calleSecundaria[0]);

						if (calleSecundaria[1].equals("1")) {
							etiquetasFormulario.setEstadoSecundaria(true);
						} else {
							etiquetasFormulario.setEstadoSecundaria(false);
						}
						etiquetasFormulario.setBarrio(barrio[0]);
						if (barrio[1].equals("1")) {
							etiquetasFormulario.setEstadoBarrio(true);
						} else {
							etiquetasFormulario.setEstadoBarrio(false);
						}
						etiquetasFormulario.setReferencia(referenci[0]);
						if (referenci[1].equals("1")) {
							etiquetasFormulario.setEstadoReferencia(true);
						} else {
							etiquetasFormulario.setEstadoReferencia(false);
						}
						break;
					case 23:
						// Downloads the image at the images base URL, plus
						// Constantes.urlRutaEtiquetas, plus vd, straight into the pin view. Once
						// loaded, the bitmap is also stored for cargarImgPin. When the entry is
						// disabled, the stored pin is deleted.
						if (dc.getH() == 1) {
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.bitmapConfig(Bitmap.Config.RGB_565)
									.build();
							ImageLoader imageLoader = ImageLoader.getInstance();
							imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
							String URL = new UrlManager(activity.getApplicationContext()).load().getUrlBaseImagenes() + Constantes.urlRutaEtiquetas;
							imageLoader.displayImage(URL + dc.getVd(), activity.getIvPin(), options, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									EtiquetaCliente etiquetaCliente = new EtiquetaCliente(activity.getApplicationContext());
									etiquetaCliente.guardarPin(loadedImage);
								}
							});
						} else {
							new EtiquetaCliente(activity.getApplicationContext()).eliminarPin();
						}
						break;
					case 24:
						if (dc.getH() == 1) {
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.bitmapConfig(Bitmap.Config.RGB_565)
									.build();
							ImageLoader imageLoader = ImageLoader.getInstance();
							imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
							String URL = new UrlManager(activity.getApplicationContext()).load().getUrlBaseImagenes() + Constantes.urlRutaEtiquetas;
							// A throwaway ImageView is used only as the load target. The bitmap
							// matters only through the listener, which stores it as the splash
							// image.
							imageLoader.displayImage(URL + dc.getVd(), new ImageView(activity), options, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									EtiquetaCliente etiquetaCliente = new EtiquetaCliente(activity.getApplicationContext());
									etiquetaCliente.guardarImagenSplash(loadedImage);
								}
							});
						} else {
							new EtiquetaCliente(activity.getApplicationContext()).eliminarImagenSplash();
						}
						break;
					case 41:
						if (activity.getNavigationView() != null) {
							if (dc.getH() == 1) {
								activity.getNavigationView().getMenu().findItem(R.id.nav_taxi_seguro).setTitle(dc.getNb());
								activity.getNavigationView().getMenu().findItem(R.id.nav_taxi_seguro).setVisible(true);
							} else {
								activity.getNavigationView().getMenu().findItem(R.id.nav_taxi_seguro).setVisible(false);
							}
						}
						break;
					case 42:
						if (dc.getH() == 1) {
							// vd is split on ';' and the sixth field is parsed as the channel id,
							// so it needs at least six fields and a numeric sixth value. Each
							// outcome of the pre-registration check opens a screen. A response
							// opens PreregistroActivoActivity with the entry and the response. An
							// error or exception opens TransicionActivity with the entry only.
							String[] valorSplit = dc.getVd().split(";");
							final TransicionRequest transicionRequest = new TransicionRequest(activity.getApplicationContext());
							if (valorSplit[5] != null) {
								int idCanal = Integer.parseInt(valorSplit[5]);
								transicionRequest.verificarPreregistro(sesion.getUser().getId(), idCanal, new TransicionRequest.PreregistroListener() {
									@Override
									public void onResponse(ResponseTransicion responseTransicion) {
										Intent intent = new Intent(activity.getApplicationContext(), PreregistroActivoActivity.class);
										intent.putExtra("datoConfiguracion", dc);
										intent.putExtra("preregistro", responseTransicion);
										activity.startActivity(intent);
									}

									@Override
									public void onError(String mensaje) {
										Intent intent = new Intent(activity.getApplicationContext(), TransicionActivity.class);
										intent.putExtra("datoConfiguracion", dc);
										activity.startActivity(intent);
									}

									@Override
									public void onException() {
										Intent intent = new Intent(activity.getApplicationContext(), TransicionActivity.class);
										intent.putExtra("datoConfiguracion", dc);
										activity.startActivity(intent);
									}
								});
							}
						}
						break;
					case 55:
						// Entries 55, 53, 52 and 48 each change the shared preference object and
						// save it at once. So every entry's change is already saved before later
						// entries run.
						if (dc.getH() == 1) {
							preferencia.setP(dc.getVd());
						} else {
							preferencia.setP("");
						}
						sesion.savePreferencia(preferencia);
						break;
					case 53:
						if (dc.getH() == 1) {
							preferencia.setMostrarCompraSaldo(true);
						} else {
							preferencia.setMostrarCompraSaldo(false);
						}
						sesion.savePreferencia(preferencia);
						break;
					case 52:
						if (dc.getH() == 1) {
							preferencia.setMostrarTaximetro(true);
						} else {
							preferencia.setMostrarTaximetro(false);
						}
						sesion.savePreferencia(preferencia);
						break;
					case 48:
						if (dc.getH() == 1) {
							activity.getIbtnLecturaQr().setVisibility(View.VISIBLE);
							preferencia.setMostrarLecturaQr(true);
						} else {
							activity.getIbtnLecturaQr().setVisibility(View.GONE);
							preferencia.setMostrarLecturaQr(false);
						}
						sesion.savePreferencia(preferencia);
						break;

					case 39:
						if (dc.getH() == 1) {
							// Entry 39 switches between destination selection and the GPS icon.
							// Even when enabled, the destination container stays hidden while the
							// current service's t is 4.
							activity.setMostrarDestino(true);
							preferencia.setMostrarSeleccionDestino(true);
							sesion.savePreferencia(preferencia);
							if (activity.getServicioActual() != null && activity.getServicioActual().getT() == 4) {
								activity.getContDestino().setVisibility(View.GONE);
							} else {
								activity.getContDestino().setVisibility(View.VISIBLE);
							}
							activity.getIcIconoDireccionGps().setVisibility(View.GONE);
							activity.getIcIconoDireccion().setVisibility(View.VISIBLE);
						} else {
							activity.setMostrarDestino(false);
							preferencia.setMostrarSeleccionDestino(false);
							sesion.savePreferencia(preferencia);
							activity.getContDestino().setVisibility(View.GONE);
							activity.getIcIconoDireccionGps().setVisibility(View.VISIBLE);
							activity.getIcIconoDireccion().setVisibility(View.GONE);
						}
						break;
					case 40:
						if (dc.getH() == 1) {
							// Acts only when vd differs from the saved map type after trimming.
							// "0" sets map source 2 and "1" sets source 1; both save the choice
							// and recreate the activity. Other values are ignored. recreate()
							// returns at once, so the rest of the list is still processed.
							String vd = dc.getVd();
							if (vd != null && !vd.trim().equals(sesion.getTipoMapa().trim())) {
								if (vd.equals("0")) {
									preferencia.setFuenteMapa(2);
									sesion.savePreferencia(preferencia);
									sesion.saveTipoMapa(vd.trim());
									activity.recreate();
								}
								if (vd.equals("1")) {
									preferencia.setFuenteMapa(1);
									sesion.savePreferencia(preferencia);
									sesion.saveTipoMapa(vd.trim());
									activity.recreate();
								}
							}
						}
						break;
					case 61:
						if (dc.getH() == 1) {
							activity.getIbtnDelivery().setVisibility(View.VISIBLE);
							// The delivery engine is pre-cached only while none exists, but the
							// help text from vd is applied on every enabled entry.
							if (activity.getFlutterEngine() == null) {
								activity.initPreCacheDelivery();
							}
							activity.initHelpDelivery(dc.getVd());
						} else {
							activity.getIbtnDelivery().setVisibility(View.GONE);
							activity.getLlAvisoDelivery().setVisibility(View.GONE);
						}
						break;
					case 44:
						if (dc.getH() == 1) {
							// vd is parsed directly as the map source number, so it must be
							// numeric. The Thread object is only used as a Runnable for
							// runOnUiThread and is never started, so recreate() runs on the UI
							// thread. Entries 40 and 44 both write the map source, and the one
							// later in the list wins.
							int tipoMapa = Integer.parseInt(dc.getVd());
							if (preferencia.getFuenteMapa() != tipoMapa) {
								preferencia.setFuenteMapa(tipoMapa);
								sesion.savePreferencia(preferencia);
								activity.runOnUiThread(new Thread(new Runnable() {
									@Override
									public void run() {
										activity.recreate();
									}
								}));
							}
						}
						break;
					case 63:
						if (dc.getH() == 1) {
							activity.setAdvertenciaVoucher(dc.getVd());
						} else {
							activity.setAdvertenciaVoucher(null);
						}
						break;
					case 64:
						if (dc.getH() == 1) {
							// Only the wallet title is set here. Whether the item is visible is
							// decided later, when the payment forms come back in
							// verificarFormasPago.
							activity.getNavigationView().getMenu().findItem(R.id.nav_wallet).setTitle(dc.getVd());
							verificarFormasPago(activity);
						} else {
							activity.getNavigationView().getMenu().findItem(R.id.nav_wallet).setVisible(false);
						}
						break;
					case 56:
						// Both branches reload the current service so the form picks up the new
						// schedule setting. The preference is saved only after that reload call.
						RequestServiceHandler requestServiceHandler = new RequestServiceHandler();
						if (dc.getH() == 1) {
							preferencia.setAgendarCompras(true);
							preferencia.setMensajeAgendar(dc.getVd());
							activity.getFormView().setMostrarAgenda(true);
							if (activity.getServicioActual() != null) {
								requestServiceHandler.cargarServicio(activity, activity.getServicioActual());
							}
						} else {
							preferencia.setAgendarCompras(false);
							preferencia.setMensajeAgendar("");
							activity.getFormView().setMostrarAgenda(false);
							if (activity.getServicioActual() != null) {
								requestServiceHandler.cargarServicio(activity, activity.getServicioActual());
							}
						}
						sesion.savePreferencia(preferencia);
						break;
					case 31:
						EtiquetaCliente etiquetaClienteAsignacion = new EtiquetaCliente(activity.getApplicationContext());
						if (dc.getH() == 1) {
							// The whole entry is stored, not just its value, or removed when
							// disabled.
							etiquetaClienteAsignacion.guardarEtiquetaRegistroCosto(dc);
						} else {
							etiquetaClienteAsignacion.eliminarEtiquetaRegistroCosto();
						}
						break;
				}
			}
			// Applied after the loop, so it does not matter where entry 35 sits in the list.
			// Without entry 35, whatever EtiquetasFormulario holds by default is applied and
			// saved.
			activity.getFormView().estadoFormulario(etiquetasFormulario.isEstadoPrincipal(), etiquetasFormulario.isEstadoSecundaria(), etiquetasFormulario.isEstadoBarrio(), etiquetasFormulario.isEstadoReferencia());
			activity.getFormView().setLabelsFormulario(etiquetasFormulario.getCallePrincipal(), etiquetasFormulario.getCalleSecundaria(), etiquetasFormulario.getBarrio(), etiquetasFormulario.getReferencia());
			sesion.guardarEtiquetaFormulario(etiquetasFormulario);
		} else {
			navigationView.getMenu().findItem(R.id.nav_admin).setVisible(false);
		}
	}

	/**
	 * Fetches the payment forms for the session user and the activity's city, so it requires a
	 * logged-in user. The wallet item is shown only when en is 1, the list is non-empty and it
	 * holds a form with t not 0. It is hidden when en is 1 and only t == 0 forms come back. Any
	 * other en value or an empty list leaves the visibility unchanged, while an error or exception
	 * hides the item.
	 */
	public void verificarFormasPago(MainActivity activity) {
		DatosCliente.Usuario user = new SesionManager(activity.getApplicationContext()).getUser();
		FormaPagoRequest formaPagoRequest = new FormaPagoRequest(activity.getApplicationContext());
		formaPagoRequest.obtenerFormasPago(user.getId(), activity.getIdCiudad(), new FormaPagoRequest.FormasPagoListener() {
			@Override
			public void onResponse(ResposeFormasPago respose) {
				if (respose.getEn() == 1 && respose.getFp() != null && respose.getFp().size() > 0) {
					activity.getNavigationView().getMenu().findItem(R.id.nav_wallet).setVisible(existePagoElectronico(respose.getFp()));
				}
			}

			@Override
			public void onError(String mensaje) {
				activity.getNavigationView().getMenu().findItem(R.id.nav_wallet).setVisible(false);
			}

			@Override
			public void onException() {
				activity.getNavigationView().getMenu().findItem(R.id.nav_wallet).setVisible(false);
			}
		});
	}
}
