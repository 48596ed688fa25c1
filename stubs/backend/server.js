/*
 * Stand-in taxi backend (a test double) for the taxi-client app of this repository.
 *
 * The real taxi backend can't be had, so this one program replaces it for the tests and the start runner:
 *  - REST: every endpoint of the Retrofit interfaces in com.solnevel.ktxcore.data.apis (Api*.java), taking the bodies
 *    their annotations send (@FormUrlEncoded, JSON @Body, @Multipart, @Path, @Query) and answering with the Gson field
 *    names of com.solnevel.ktxcore.data.models.
 *  - socket.io on the same host:port (socket.io 2.x = Engine.IO v3, the protocol of io.socket:socket.io-client 0.8.3,
 *    default path /socket.io, default namespace): the ride and order events of EmitService, BaseSolicitudService,
 *    sdk/socket/Events, LocationTaxi, ChatListenerImpl and EstadoSolicitudHandler, with a simulated driver that is
 *    offered the ride, gives an ETA, drives, chats, bids, charges vouchers and delivers orders.
 * Everything is kept in memory and worked out from that store. Catalogue data, settings and the feature flags (the
 * `cnf` list of GET /servicios/activos) live in SETTINGS below.
 *
 * Usage: node server.js [port]  (port: first argument, else env PORT; 0 = any free port). It listens on 127.0.0.1
 * only and prints exactly one line, "LISTENING <port>", on stdout once ready. Other env: STUB_STEP_MS (time step of
 * the simulation, default 300 ms), STUB_PASOS (tracking queries a car needs per leg, default 2), STUB_SETTINGS (JSON
 * merged into SETTINGS), STUB_LOG=1 (log requests and events on stderr).
 * Test hooks, not part of the app's API: GET|PUT /_stub/settings, PUT /_stub/cnf/:id {h, nb, vd},
 * GET /_stub/correos (mails "sent"), GET /_stub/solicitudes/:id, POST /_stub/solicitudes/:id/cancelar {por:
 * conductor|central}.
 */
'use strict';
const http = require('http');
const crypto = require('crypto');
const zlib = require('zlib');
const express = require('express');
const socketio = require('socket.io');

const STEP_MS = Number(process.env.STUB_STEP_MS || 300);
const log = process.env.STUB_LOG === '1' ? (...a) => console.error('[stub]', ...a) : () => {};

// ------------------------------------------------------------------------------------------------ settings
const C0 = { lat: -0.1807, lng: -78.4678 }; // city centre of the simulated city
const off = (dLat, dLng) => ({ lat: +(C0.lat + dLat).toFixed(6), lng: +(C0.lng + dLng).toFixed(6) });
const SETTINGS = {
  moneda: 'USD',
  pasosRecorrido: Number(process.env.STUB_PASOS || 2), // tracking queries a car needs to reach a point
  ciudad: { idCiudad: 1, nombre: 'Quito', radioKm: 40, ...C0 },
  paises: [{ idPais: 1, pais: 'Ecuador', codigo: 'EC', ciudades: [{ idCiudad: 1, ciudad: 'Quito' }, { idCiudad: 2, ciudad: 'Guayaquil' }] },
    { idPais: 2, pais: 'Colombia', codigo: 'CO', ciudades: [{ idCiudad: 3, ciudad: 'Bogotá' }] }],
  tarifa: { arranque: 1.5, km: 0.45, minuto: 0.1, minima: 1.75, kmh: 30 },
  pedido: { tarifaCompra: 2.5, km: 0.4 },
  // Dialling codes for which cli/registro/validar-celular asks for an SMS code (en 1).
  validarCelularCodigos: ['593'],
  // en of the finalizar_solicitud ack: 1 = offer a reminder for the same time tomorrow, 2 = just a message.
  mensajeFinCarrera: 1,
  // E-mails of the clients who get role 1 (admin) when they register: rC of servicios/activos, the drawer's admin items.
  administradores: [],
  calles: {
    ns: ['Av. Los Álamos', 'Calle Las Palmeras', 'Av. del Río', 'Calle Los Cedros', 'Av. Central', 'Calle Las Acacias', 'Calle Los Pinos',
      'Av. Las Orquídeas'],
    eo: ['Calle Primera', 'Calle Segunda', 'Av. Bolívar', 'Calle Sucre', 'Calle Olmedo', 'Av. Colón', 'Calle Rocafuerte', 'Calle Mejía'],
    barrios: ['Centro', 'La Floresta', 'San Juan', 'El Batán', 'La Carolina', 'Santa Clara', 'La Mariscal', 'El Ejido'],
    paso: 0.005, // degrees between two streets
  },
  lugares: [
    { nombre: 'Terminal Terrestre', terminal: true, ...off(-0.030, 0.010) },
    { nombre: 'Aeropuerto', terminal: true, ...off(0.060, 0.040) },
    { nombre: 'Parque Central', ...off(0.002, -0.003) },
    { nombre: 'Hospital General', ...off(0.012, 0.006) },
    { nombre: 'Centro Comercial El Jardín', ...off(0.018, 0.012) },
    { nombre: 'Universidad Central', ...off(0.005, -0.012) },
    { nombre: 'Estadio Olímpico', ...off(0.016, 0.002) },
  ],
  // A place with its own pick-up points ("lugar habilitado"), drawn on the home map when inside it.
  lugarHabilitado: { idLugar: 1, descripcion: 'Aeropuerto: use los puntos de embarque', detalle: 'Aeropuerto', color: '#3366CC',
    centro: off(0.060, 0.040), radio: 0.004 },
  servicios: [
    { idSa: 1, nS: 'Taxi', t: 1, tS: 1, e: 1, idC: 1, room: 1, puja: 1, pujaEd: 0, m: 'Taxi inmediato', descuento: 0, pr: '1,0.50,0.25,0.25,USD',
      dL: 'Pida un taxi y siga su llegada en el mapa.' },
    { idSa: 2, nS: 'Taxi a elección', t: 2, tS: 1, e: 1, idC: 1, room: 1, puja: 2, pujaEd: 2, m: 'Elija entre las ofertas de los conductores',
      descuento: 0, pr: '0,0,0,0,USD', dL: 'Los conductores cercanos le ofertan y usted elige.' },
    { idSa: 3, nS: 'Compras', t: 4, tS: 2, e: 1, idC: 3, room: 1, puja: 1, pujaEd: 0, m: 'Le compramos lo que necesite', descuento: 0, pr: '0,0,0,0,USD',
      dL: 'Un conductor compra y le entrega su pedido.' },
    { idSa: 4, nS: 'Encomiendas', t: 5, tS: 3, e: 1, idC: 4, room: 1, puja: 1, pujaEd: 0, m: 'Envíe paquetes en la ciudad', descuento: 0, pr: '0,0,0,0,USD',
      dL: 'Recogemos y entregamos su paquete.' },
    { idSa: 5, nS: 'Directorio', t: 6, tS: 4, e: 1, idC: 5, room: 1, puja: 1, pujaEd: 0, m: 'Contactos útiles cerca de usted', descuento: 0, pr: '0,0,0,0,USD',
      dL: 'Directorio de servicios de la ciudad.' },
    { idSa: 6, nS: 'Ejecutivo', t: 1, tS: 1, e: 0, idC: 6, room: 1, puja: 1, pujaEd: 0, m: 'Próximamente', descuento: 0, pr: '0,0,0,0,USD',
      dL: 'Vehículos ejecutivos, muy pronto.' },
  ],
  serviciosAdicionales: { 1: [{ iC: 11, n: 'Parrilla', i: 'parrilla.png', t: 1, cant: 1, precio: 0.5 },
    { iC: 12, n: 'Mascota', i: 'mascota.png', t: 1, cant: 1, precio: 1 }],
    2: [{ iC: 12, n: 'Mascota', i: 'mascota.png', t: 1, cant: 1, precio: 1 }] },
  // Feature flags: the `cnf` list of GET /servicios/activos (id, h = on/off, nb = name, vd = value).
  cnf: [
    { id: 11, h: 1, nb: 'Eventos', vd: 'Eventos y lugares' },
    { id: 16, h: 1, nb: 'Tarifario', vd: '' },
    { id: 21, h: 1, nb: 'Taxímetro', vd: '' },
    { id: 22, h: 1, nb: 'App de conductor', vd: 'com.pelnorio.conductor' },
    { id: 23, h: 0, nb: 'Pin', vd: '' },
    { id: 24, h: 0, nb: 'Splash', vd: '' },
    { id: 29, h: 1, nb: 'Invita y gana', vd: '' },
    { id: 31, h: 1, nb: 'Registro de costo', vd: '1,50&0,25&4&1&0&USD' },
    { id: 35, h: 1, nb: 'Formulario', vd: 'Calle principal,1;Calle secundaria,1;Barrio,1;Referencia,0' },
    { id: 39, h: 1, nb: 'Destino', vd: '' },
    { id: 40, h: 0, nb: 'Tipo de mapa', vd: '1' },
    { id: 41, h: 1, nb: 'Taxi seguro', vd: '' },
    // vd: image;message;pre-register button;app name;package;idAplicativo of the new app;open button (TransicionActivity, PreregistroActivoActivity)
    { id: 42, h: 0, nb: 'Transición', vd: 'transicion.png;Descargue la nueva app;Pre-registrarme;Nueva app;com.pelnorio.nueva;2;Abrir la nueva app' },
    { id: 44, h: 0, nb: 'Fuente de mapa', vd: '1' },
    { id: 48, h: 1, nb: 'Lectura QR', vd: '' },
    { id: 52, h: 1, nb: 'Taxímetro en carrera', vd: '' },
    { id: 53, h: 1, nb: 'Compra de saldo', vd: '' },
    { id: 55, h: 0, nb: 'P', vd: '' },
    { id: 56, h: 1, nb: 'Agendar compras', vd: 'Puede agendar su compra para otro día' },
    { id: 61, h: 0, nb: 'Delivery', vd: '' },
    { id: 63, h: 1, nb: 'Aviso voucher', vd: 'Las carreras con voucher se cargan a la cuenta de su empresa.' },
    { id: 64, h: 1, nb: 'Billetera', vd: 'Billetera' },
  ],
  formasPago: [
    { idFp: 2, t: 1, e: 0, idC: 21, factura: 0, n: 'Voucher' },
    { idFp: 3, t: 2, e: 0, idC: 22, factura: 0, n: 'Dinero electrónico' },
    { idFp: 4, t: 4, e: 0, idC: 23, factura: 0, n: 'Saldo' },
    { idFp: 6, t: 6, e: 0, idC: 24, factura: 1, n: 'Tarjeta (pasarela)' },
    { idFp: 7, t: 7, e: 0, idC: 25, factura: 1, n: 'Tarjeta de crédito' },
  ],
  empresas: [{ id: 1, n: 'Cooperativa Central', ic: 'empresa_1.png', ...off(0.001, 0.001) },
    { id: 2, n: 'Taxis del Norte', ic: 'empresa_2.png', ...off(0.020, 0.005) }],
  flota: [
    { idVehiculo: 501, idUsuario: 9001, unidad: 12, placa: 'PCA-1234', regMunicipal: 'RM-0012', nombres: 'Carlos', apellidos: 'Pérez',
      telefono: '0991234567', marca: 'Hyundai', modelo: 'Accent', color: 'Amarillo', idEmpresa: 1, tv: 1, calificacion: 4.8, calificaciones: 120,
      ...off(0.008, 0.006) },
    { idVehiculo: 502, idUsuario: 9002, unidad: 27, placa: 'PBX-5678', regMunicipal: 'RM-0027', nombres: 'Ana', apellidos: 'Loja',
      telefono: '0987654321', marca: 'Kia', modelo: 'Rio', color: 'Amarillo', idEmpresa: 1, tv: 1, calificacion: 4.9, calificaciones: 87,
      ...off(-0.006, 0.009) },
    { idVehiculo: 503, idUsuario: 9003, unidad: 33, placa: 'PDA-2468', regMunicipal: 'RM-0033', nombres: 'Luis', apellidos: 'Andrade',
      telefono: '0976543210;022345678', marca: 'Chevrolet', modelo: 'Aveo', color: 'Amarillo', idEmpresa: 2, tv: 8, calificacion: 4.6,
      calificaciones: 64, ...off(0.010, -0.008) },
    { idVehiculo: 504, idUsuario: 9004, unidad: 41, placa: 'PCC-1357', regMunicipal: 'RM-0041', nombres: 'María', apellidos: 'Vega',
      telefono: '0965432109', marca: 'Toyota', modelo: 'Yaris', color: 'Amarillo', idEmpresa: 2, tv: 1, calificacion: 4.7, calificaciones: 150,
      ...off(-0.012, -0.004) },
  ],
  vouchers: [ // companies whose credit every client can use (ComponenteVoucher / formas-pago/listar-voucher)
    { idCompania: 70, compania: 'Empresa Demo S.A.', departamento: 'Ventas', sucursal: 'Matriz', codigo: 'DEMO-VENTAS', idDepartamentoCliente: 701,
      credito: 150, isNota: 2, isOrigenDestino: 1, saldoVisible: 1,
      // extra fields of NotaVoucherActivity: a JSON object of "required-inputType-maxLength-minLength-hint-jsonKey"
      opcional: '{"1":"1-1-20-3-Centro de costo-centroCosto"}',
      edificios: ['Edificio Matriz', 'Torre Norte', 'Bodega Sur'] },
  ],
  paquetes: [
    { idPaquete: 1, idPaqueteTipo: 1, paqueteTipo: 'Recarga', nombre: 'Recarga 10', costo: 10, promocion: 1, impuestos: 0, caduca: 30, dias: 30,
      descripcion: 'Recargue 10 y reciba 1 de regalo' },
    { idPaquete: 2, idPaqueteTipo: 1, paqueteTipo: 'Recarga', nombre: 'Recarga 20', costo: 20, promocion: 3, impuestos: 0, caduca: 60, dias: 60,
      descripcion: 'Recargue 20 y reciba 3 de regalo' },
  ],
  codigosPromocionales: { BIENVENIDA: 5, PROMO10: 10 },
  referidos: { titulo: 'Invita y gana', label: 'Tu código', mensaje: 'Comparte tu código: cuando tus amigos se registren con él, ganas insignias.',
    insignias: [{ numero: 1, nombre: 'Amigo', insignia: 'insignia_1.png' }, { numero: 3, nombre: 'Embajador', insignia: 'insignia_3.png' }] },
  ayuda: [
    { idAsc: 1, l: 'Solicitudes', m: 'Cómo pedir un taxi',
      temas: [{ idAc: 11, sl: '¿Cómo pido un taxi?', a: 'Marque su ubicación en el mapa, elija el servicio y pulse Solicitar.' },
      { idAc: 12, sl: '¿Puedo cancelar?', a: 'Sí, mientras el taxi no haya llegado, desde el botón Cancelar.' }] },
    { idAsc: 2, l: 'Pagos', m: 'Formas de pago',
      temas: [{ idAc: 21, sl: '¿Qué es el voucher?', a: 'Es crédito de su empresa para pagar carreras.' }] },
  ],
  componentes: [ // events and places (ComponentesActivity), t = type shown as tab
    { idC: 1, t: 'Evento', dC: 'Concierto en el parque', dL: 'Concierto gratuito el sábado a las 18:00 en el Parque Central.', img: 'evento_1.png',
      ...off(0.002, -0.003), tipo: 1 },
    { idC: 2, t: 'Lugar', dC: 'Mirador de la ciudad', dL: 'Vista panorámica abierta todos los días.', img: 'lugar_2.png', ...off(0.025, -0.020),
      tipo: 2 },
  ],
  publicidades: [{ d: 'Promoción de temporada', ic: 'publicidad_1.png', ...off(0.004, 0.004) }],
  agenda: [{ idAgenda: 1, descripcion: 'Farmacia 24 horas', detalle: 'Atención todo el día, entrega a domicilio.', ...off(0.003, 0.002),
    lC: [{ idAgendaContacto: 1, label: 'Teléfono', contacto: '022500500', operadora: 'Fijo', watzap: '0' },
      { idAgendaContacto: 2, label: 'WhatsApp', contacto: '0991112233', operadora: 'Claro', watzap: '1' }],
    lI: [{ imagen: 'agenda_1.png', pie: 'Local principal' }] }],
  mensajesDifusion: [ // broadcast messages, delivered once per client by GET mensajes-clientes/leer-mensaje
    { idMensaje: 9001, asunto: 'Bienvenido', mensaje: 'Gracias por usar nuestro servicio de taxis.', tipo: 1 },
  ],
  mensajesBandeja: [ // every new client's inbox
    { asunto: 'Bienvenido', mensaje: 'Su cuenta ha sido creada. Ya puede pedir su taxi.', tipo: 1 },
    { asunto: 'Encuesta', mensaje: '¿Cómo conoció nuestra aplicación?', tipo: 3,
      lP: [{ id: 1, pregunta: 'Por un amigo' }, { id: 2, pregunta: 'Redes sociales' }, { id: 3, pregunta: 'Publicidad' }] },
  ],
  whatsapp: 'https://chat.example/grupo-clientes',
  condicionesPedidos: { carrerasMinimas: 0 },
};
const isObj = (v) => v && typeof v === 'object' && !Array.isArray(v);
function deepMerge(a, b) {
  for (const k of Object.keys(b || {})) a[k] = isObj(a[k]) && isObj(b[k]) ? deepMerge(a[k], b[k]) : b[k];
  return a;
}
if (process.env.STUB_SETTINGS) deepMerge(SETTINGS, JSON.parse(process.env.STUB_SETTINGS));

// ------------------------------------------------------------------------------------------------ store
const db = {
  seq: 1000, clientes: new Map(), data: new Map(), rides: new Map(), vehiculos: new Map(), imagenes: new Map(),
  compartir: new Map(), pagos: new Map(), tokensTarjeta: new Map(), correos: [], eventos: [], contactos: [], qr: [],
};
const nextId = () => ++db.seq;
// Per-client store: bag(idCliente, 'favoritos') is that client's list, created on first use.
function bag(idCliente, name) {
  const id = Number(idCliente) || 0;
  if (!db.data.has(id)) db.data.set(id, {});
  const d = db.data.get(id);
  return d[name] || (d[name] = []);
}
// Finds an item in any client's list: { idCliente, item } or null.
function buscarEnBolsas(name, pred) {
  for (const [idCliente, d] of db.data) {
    const item = (d[name] || []).find(pred);
    if (item) return { idCliente, item };
  }
  return null;
}
for (const v of SETTINGS.flota) db.vehiculos.set(v.idVehiculo, { ...v, ocupado: false });

// ------------------------------------------------------------------------------------------------ helpers
const I = (v) => parseInt(v, 10) || 0;
const F = (v) => parseFloat(v) || 0;
const S = (v) => (v === undefined || v === null ? '' : String(v));
const md5 = (s) => crypto.createHash('md5').update(String(s), 'utf8').digest('hex');
const round2 = (x) => Math.round(x * 100) / 100;
const pad = (n) => String(n).padStart(2, '0');
const hora = (d) => `${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
const fechaISO = (d = new Date()) => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ${hora(d)}`;
// LocationTaxi and EstadoSolicitudHandler split "fecha" on "-" into date and time, so the date has no "-".
const fechaGuion = (d = new Date()) => `${pad(d.getDate())}/${pad(d.getMonth() + 1)}/${d.getFullYear()}-${hora(d)}`;
const base = (req) => `http://${req.headers.host || '127.0.0.1'}/`;
const all = (req) => ({ ...req.query, ...(isObj(req.body) ? req.body : {}), ...req.params });
// Generic answers. Gson ignores unknown keys, so one shape fits ResponseApi, ResponseApiCorto, Respuesta, ...
const ok = (res, extra = {}, m = 'Operación realizada') => res.json({ en: 1, error: 0, estado: 1, m, mensaje: m, ...extra });
// A refusal: en 0 (or the code given) and error 1, so that readers of either field see it.
const ko = (res, m, en = 0, extra = {}) => res.json({ en, error: 1, estado: en === 0 ? -1 : en, m, mensaje: m, ...extra });
const desdeCuantos = (l, p) => {
  const desde = Math.max(0, I(p.desde));
  return l.slice(desde, desde + (I(p.cuantos) > 0 ? I(p.cuantos) : l.length));
};

function distKm(a, b) {
  const r = Math.PI / 180, dLat = (b.lat - a.lat) * r, dLng = (b.lng - a.lng) * r;
  const h = Math.sin(dLat / 2) ** 2 + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.sin(dLng / 2) ** 2;
  return 2 * 6371 * Math.asin(Math.sqrt(h));
}
function rumbo(a, b) {
  const r = Math.PI / 180, y = Math.sin((b.lng - a.lng) * r) * Math.cos(b.lat * r);
  const x = Math.cos(a.lat * r) * Math.sin(b.lat * r) - Math.sin(a.lat * r) * Math.cos(b.lat * r) * Math.cos((b.lng - a.lng) * r);
  return Math.round((Math.atan2(y, x) / r + 360) % 360);
}
const minutos = (a, b) => Math.max(1, Math.ceil((distKm(a, b) / SETTINGS.tarifa.kmh) * 60));
const enCiudad = (p) => distKm(p, SETTINGS.ciudad) <= SETTINGS.ciudad.radioKm;
// Streets form a grid: north-south streets by longitude, east-west streets by latitude, neighbourhoods by 0.02° cells.
const mod = (n, m) => ((n % m) + m) % m;
function calles(lat, lng) {
  const c = SETTINGS.calles;
  const iNs = Math.round((lng - C0.lng) / c.paso), iEo = Math.round((lat - C0.lat) / c.paso);
  const celda = Math.floor((lat - C0.lat) / 0.02) * 3 + Math.floor((lng - C0.lng) / 0.02);
  return { st1: c.ns[mod(iNs, c.ns.length)], st2: c.eo[mod(iEo, c.eo.length)], barrio: c.barrios[mod(celda, c.barrios.length)] };
}
// Geocodes a known place name, or "street and street" to the grid crossing of those two streets nearest the centre.
function geocodificar(texto) {
  const t = S(texto).toLowerCase().trim();
  if (!t) return null;
  const lugar = SETTINGS.lugares.find((l) => t.includes(l.nombre.toLowerCase()) || l.nombre.toLowerCase().includes(t));
  if (lugar) return { lat: lugar.lat, lng: lugar.lng };
  const c = SETTINGS.calles;
  const ns = c.ns.findIndex((s) => t.includes(s.toLowerCase())), eo = c.eo.findIndex((s) => t.includes(s.toLowerCase()));
  if (ns < 0 && eo < 0) return null;
  const cercano = (i, n) => (i < 0 ? 0 : i <= n / 2 ? i : i - n);
  return { lat: +(C0.lat + cercano(eo, c.eo.length) * c.paso).toFixed(6), lng: +(C0.lng + cercano(ns, c.ns.length) * c.paso).toFixed(6) };
}
// Google encoded polyline (read by GoogleMapUtil.decodePolyLine / HuaweiMapUtil.decodePolyline).
function polyline(pts) {
  const enc = (v) => {
    let n = v < 0 ? ~(v << 1) : v << 1, s = '';
    for (; n >= 0x20; n >>= 5) s += String.fromCharCode((0x20 | (n & 0x1f)) + 63);
    return s + String.fromCharCode(n + 63);
  };
  let out = '', pLat = 0, pLng = 0;
  for (const p of pts) {
    const la = Math.round(p.lat * 1e5), ln = Math.round(p.lng * 1e5);
    out += enc(la - pLat) + enc(ln - pLng);
    pLat = la;
    pLng = ln;
  }
  return out;
}
// Route along the street grid: first along the north-south street, then along the east-west one.
function ruta(a, b) {
  const codo = { lat: b.lat, lng: a.lng }, pts = [];
  for (const [p, q] of [[a, codo], [codo, b]]) {
    for (let i = 0; i < 5; i++) pts.push({ lat: p.lat + ((q.lat - p.lat) * i) / 5, lng: p.lng + ((q.lng - p.lng) * i) / 5 });
  }
  pts.push(b);
  return { pts, km: distKm(a, codo) + distKm(codo, b) };
}
function tarifa(km) {
  const t = SETTINGS.tarifa, min = (km / t.kmh) * 60;
  return { costo: round2(Math.max(t.minima, t.arranque + km * t.km + min * t.minuto)), min: Math.max(1, Math.ceil(min)) };
}
// Ruta and Point are not in the tree (GAPS.md): each point carries lt/lg, latitud/longitud and lat/lng.
const punto = (lat, lng) => ({ lt: lat, lg: lng, latitud: lat, longitud: lng, lat, lng });

// A small PNG for images nobody uploaded (vehicles, drivers, icons), so every image URL answers with a picture.
const CRC = Array.from({ length: 256 }, (_, n) => {
  let c = n;
  for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
  return c >>> 0;
});
function crc32(buf) {
  let c = 0xffffffff;
  for (const b of buf) c = CRC[(c ^ b) & 0xff] ^ (c >>> 8);
  return (c ^ 0xffffffff) >>> 0;
}
function png(w, h, rgb) {
  const chunk = (type, data) => {
    const len = Buffer.alloc(4), crc = Buffer.alloc(4), td = Buffer.concat([Buffer.from(type), data]);
    len.writeUInt32BE(data.length);
    crc.writeUInt32BE(crc32(td));
    return Buffer.concat([len, td, crc]);
  };
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0);
  ihdr.writeUInt32BE(h, 4);
  ihdr[8] = 8; // bit depth
  ihdr[9] = 2; // RGB
  const fila = Buffer.concat([Buffer.from([0]), Buffer.from(Array(w).fill(rgb).flat())]);
  const idat = zlib.deflateSync(Buffer.concat(Array(h).fill(fila)));
  const firma = Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]);
  return Buffer.concat([firma, chunk('IHDR', ihdr), chunk('IDAT', idat), chunk('IEND', Buffer.alloc(0))]);
}
const imgKey = (name) => S(name).split('/').pop().split('?')[0];
function guardarImagen(name, buf, tipo = 'image/png') {
  db.imagenes.set(imgKey(name), { buf, tipo });
  return imgKey(name);
}

// ------------------------------------------------------------------------------------------------ clients
const digitos = (cel) => S(cel).replace(/\D/g, '').slice(-9);
function buscarCliente(usuario) {
  const u = S(usuario).trim().toLowerCase();
  for (const c of db.clientes.values()) {
    if (u && S(c.correo).toLowerCase() === u) return c;
    if (digitos(u).length >= 7 && digitos(c.celular) === digitos(u)) return c;
  }
  return null;
}
const buscarImei = (imei) => [...db.clientes.values()].find((c) => c.imei && c.imei === S(imei));
function duplicado(campo, valor, exceptoId) {
  const norm = (x) => (campo === 'celular' ? digitos(x) : S(x).trim().toLowerCase());
  const v = norm(valor);
  if (!v) return null;
  return [...db.clientes.values()].find((c) => c.id !== exceptoId && norm(c[campo]) === v) || null;
}
const usuarioJson = (c) => ({
  id: c.id, nombres: c.nombres, apellidos: c.apellidos, usuario: c.correo || c.celular, correo: c.correo, celular: c.celular,
  cedula: c.cedula, pasaporte: c.pasaporte, image: c.image, pin: c.pin, claveTemporal: c.estadoClaveTemporal ? 'S' : '',
  idFacebook: c.idFacebook || '0', codigoPais: c.codigoPais, estadoClaveTemporal: !!c.estadoClaveTemporal, isMailValido: c.correoValidado,
  celularValidado: c.celularValidado, correoValidado: c.correoValidado, rol: c.rol, estado: c.estado, mensaje: '', dE: c.dE,
  idCodigoReferido: c.idCodigoReferido || 0, imei: c.imei || '',
});
// DatosCliente: en 1 / error 0 on success; estado 4 is what RegistroBaseRequest expects from a new registration.
const datosCliente = (c, m, estado = 1) => ({ en: 1, error: 0, estado: c.estado === 2 ? 2 : estado, mensaje: m, id: c.id, usuario: usuarioJson(c) });
const sinCliente = (res, m, estado = -2) => res.json({ en: 0, error: 0, estado, mensaje: m });
function crearCliente(p) {
  const c = {
    id: nextId(), nombres: S(p.nombres).trim(), apellidos: S(p.apellidos).trim(), correo: S(p.correo).trim(), celular: S(p.celular).trim(),
    cedula: S(p.cedula).trim(), pasaporte: S(p.pasaporte).trim(), image: S(p.image), idFacebook: S(p.idFacebook) || '0', clave: S(p.clave),
    codigoPais: S(p.codigoPais) || 'EC', celularValidado: I(p.celularValidado), correoValidado: I(p.correoValidado), pin: '', estado: 1,
    rol: SETTINGS.administradores.includes(S(p.correo).trim()) ? 1 : 0, dE: 0, saldo: 0, estadoClaveTemporal: false, idCodigoReferido: 0, imei: '', registro: fechaISO(),
    dispositivo: { versionApp: S(p.versionKtaxi), versionSo: S(p.versionSo), marca: S(p.marca), modelo: S(p.modelo) },
  };
  db.clientes.set(c.id, c);
  const codigo = (c.nombres.replace(/[^A-Za-z]/g, '').slice(0, 4).toUpperCase() || 'CLI') + c.id;
  bag(c.id, 'codigos').push({ id_referido_codigo: nextId(), codigo });
  for (const m of SETTINGS.mensajesBandeja) bag(c.id, 'mensajes').push({ ...m, idMensaje: nextId(), leido: 0, fecha: fechaISO() });
  return c;
}
const clienteDe = (req) => db.clientes.get(I(all(req).idCliente));
// Runs fn(req, res, cliente) when the request's idCliente is a registered client.
const conCliente = (fn, en = 0) => (req, res) => {
  const c = clienteDe(req);
  return c ? fn(req, res, c) : ko(res, 'Cliente no registrado', en);
};

// ------------------------------------------------------------------------------------------------ REST
const app = express();
const server = http.createServer(app);
app.use((req, res, next) => {
  log(req.method, req.url);
  next();
});
// Profile photo as JSON {nombreImage, encodedImage}, posted to <image base>uploads/clientes/putImage.php by
// ApiCliente.uploadImage (@Url) and by PerfilActivity.uploadPhoto, which sends it with a form content type.
app.post(/putImage\.php$/, express.text({ type: '*/*', limit: '30mb' }), (req, res) => {
  let b;
  try {
    b = JSON.parse(req.body || '{}');
  } catch (e) {
    return ko(res, 'JSON inválido');
  }
  if (!b.nombreImage || !b.encodedImage) return ko(res, 'Faltan nombreImage o encodedImage');
  const tipo = /\.jpe?g$/i.test(b.nombreImage) ? 'image/jpeg' : 'image/png';
  guardarImagen(b.nombreImage, Buffer.from(String(b.encodedImage).replace(/\s/g, ''), 'base64'), tipo);
  ok(res, { Result: imgKey(b.nombreImage) }, 'Imagen guardada');
});
app.use(express.json({ limit: '30mb' }));
app.use(express.urlencoded({ extended: false, limit: '30mb' }));
// @Multipart bodies are split by hand: Retrofit's part name `file"; filename="pp.png" ` (ApiCliente.upload) leaves a
// trailing quote in Content-Disposition that common multipart parsers reject.
function partes(req) {
  const m = /boundary=(?:"([^"]+)"|([^;]+))/i.exec(req.headers['content-type'] || ''), body = req.body, out = [];
  if (!m || !Buffer.isBuffer(body)) return out;
  const sep = Buffer.from(`--${(m[1] || m[2]).trim()}`);
  for (let i = body.indexOf(sep); i >= 0; ) {
    const ini = i + sep.length, fin = body.indexOf(sep, ini);
    if (fin < 0 || body.slice(ini, ini + 2).toString() === '--') break;
    const parte = body.slice(ini + 2, fin - 2), corte = parte.indexOf('\r\n\r\n'), cab = parte.slice(0, corte).toString('utf8');
    const campo = (re) => (re.exec(cab) || [])[1];
    out.push({ name: campo(/name="([^"]*)"/i), filename: campo(/filename="([^"]*)"/i), tipo: campo(/content-type:\s*([^\r\n;]+)/i), data: parte.slice(corte + 4) });
    i = fin;
  }
  return out;
}

// ---- connectivity (ApiUrl, ApiDns)
app.get('/', (req, res) => res.json({ EC: 'OK' }));
app.post('/respaldo', (req, res) => ok(res, { url: base(req) }, 'Servidor principal disponible'));
app.get('/dns/cnf/:idAplicativo/:idPlataforma/:app/:version', (req, res) => {
  const u = base(req);
  ok(res, { dns: { en: 1, m: 'OK', v: req.params.version, img: u, dnsE: u, dnsD: u, dnsN: u, sImgU: `${u}uploads/clientes/putImage.php` } });
});

// ---- session and registration (ApiSesion, ApiRegistro, ApiCliente, ApiTransicion). Passwords arrive as the
// MD5 hex the app computes (LoginActivity, TerminosActivity, CambioClaveRequest) and are compared as sent.
app.post('/iniciar-session', (req, res) => {
  const p = all(req), c = buscarCliente(p.usuario);
  if (!c) return sinCliente(res, 'El usuario no está registrado');
  if (c.clave !== S(p.clave)) return res.json({ en: 0, error: 1, estado: -1, mensaje: 'Usuario o contraseña incorrectos' });
  if (c.estado === 2) return res.json({ en: 0, error: 1, estado: 2, mensaje: 'Su cuenta está bloqueada' });
  c.sesion = true;
  res.json(datosCliente(c, `Bienvenido ${c.nombres}`));
});
app.post('/iniciar-session-facebook', (req, res) => {
  const p = all(req);
  const c = [...db.clientes.values()].find((x) => p.idFacebook && x.idFacebook === S(p.idFacebook)) || (p.correo && buscarCliente(p.correo));
  if (!c) return sinCliente(res, 'No hay una cuenta vinculada con esta cuenta de Facebook: regístrese');
  c.idFacebook = S(p.idFacebook) || c.idFacebook;
  c.sesion = true;
  res.json(datosCliente(c, `Bienvenido ${c.nombres}`));
});
app.post('/vincular-cuenta-facebook', conCliente((req, res, c) => {
  const idFacebook = S(all(req).idFacebook);
  if ([...db.clientes.values()].some((x) => x.id !== c.id && x.idFacebook === idFacebook)) {
    return ko(res, 'Esa cuenta de Facebook ya está vinculada con otro usuario');
  }
  c.idFacebook = idFacebook;
  res.json(datosCliente(c, 'Cuenta vinculada con facebook'));
}));
app.post('/cerrar-session', conCliente((req, res, c) => {
  c.sesion = false;
  ok(res, {}, 'Sesión cerrada');
}));
app.post('/c/login/autenticar-ktaxi', (req, res) => {
  const c = buscarImei(all(req).imei);
  c ? res.json(datosCliente(c, 'Sesión verificada')) : sinCliente(res, 'Dispositivo sin sesión');
});
app.post('/login-transicion', (req, res) => {
  const c = buscarImei(all(req).imei);
  c ? res.json(datosCliente(c, 'Sesión recuperada')) : sinCliente(res, 'No hay un preregistro para este dispositivo');
});
app.post('/registrar-cliente', (req, res) => {
  const p = all(req);
  if (!S(p.correo).trim() && !S(p.celular).trim()) return sinCliente(res, 'Ingrese correo o celular', -1);
  for (const [campo, txt] of [['correo', 'El correo'], ['celular', 'El celular'], ['cedula', 'La cédula'], ['pasaporte', 'El pasaporte']]) {
    if (duplicado(campo, p[campo])) return sinCliente(res, `${txt} ya está registrado`, -1);
  }
  res.json(datosCliente(crearCliente(p), 'Registro exitoso', 4));
});
app.put('/verificar-datos', (req, res) => {
  const p = all(req), campo = { 1: 'celular', 2: 'correo', 3: 'cedula', 4: 'pasaporte' }[I(p.tipo)], v = S(p.parametro).trim();
  if (!campo) return ko(res, 'Tipo de verificación desconocido');
  if (!v) return ko(res, `Ingrese su ${campo}`);
  if (campo === 'cedula' && !/^\d{10}$/.test(v)) return ko(res, 'La cédula debe tener 10 dígitos');
  duplicado(campo, v) ? ko(res, `El ${campo} ${v} ya está registrado`) : ok(res, {}, 'Disponible');
});
app.post('/cli/registro/validar-celular', (req, res) => {
  const codigo = S(all(req).codigoPais).replace(/\D/g, '');
  SETTINGS.validarCelularCodigos.includes(codigo) ? ok(res, {}, 'Debe validar su celular') : ko(res, 'No requiere validación');
});
app.post('/cambiar-contrasenia', conCliente((req, res, c) => {
  const clave = S(all(req).contrasenia);
  if (!/^[0-9a-f]{32}$/.test(clave)) return ko(res, 'Contraseña inválida');
  c.clave = clave;
  c.estadoClaveTemporal = false;
  ok(res, {}, 'Contraseña actualizada');
}));
// No mail leaves this machine: the temporary password is in the answer and in the outbox (GET /_stub/correos).
app.post('/recuperar-contrasenia', (req, res) => {
  const c = buscarCliente(all(req).usuario);
  if (!c) return ko(res, 'No existe una cuenta con ese correo o celular');
  const temporal = String(crypto.randomInt(100000, 999999));
  c.clave = md5(temporal);
  c.estadoClaveTemporal = true;
  db.correos.push({ para: c.correo || c.celular, asunto: 'Clave temporal', texto: `Su clave temporal es ${temporal}`, fecha: fechaISO() });
  ok(res, { claveTemporal: temporal }, `Se envió una clave temporal a ${c.correo || c.celular}: ${temporal}`);
});
app.put('/editar-pin', conCliente((req, res, c) => {
  const pin = S(all(req).pin);
  if (!/^\S{4,8}$/.test(pin)) return ko(res, 'El PIN debe tener de 4 a 8 caracteres');
  c.pin = pin;
  ok(res, {}, 'PIN actualizado');
}));
app.post('/editar-cliente', conCliente((req, res, c) => {
  const p = all(req);
  for (const campo of ['correo', 'celular', 'cedula', 'pasaporte']) {
    if (p[campo] !== undefined && duplicado(campo, p[campo], c.id)) return ko(res, `El ${campo} ya pertenece a otra cuenta`);
  }
  const correoNuevo = p.correo !== undefined && S(p.correo).trim().toLowerCase() !== c.correo.toLowerCase();
  const celularNuevo = p.celular !== undefined && digitos(p.celular) !== digitos(c.celular);
  for (const k of ['nombres', 'apellidos', 'correo', 'celular', 'image', 'cedula', 'pasaporte', 'codigoPais']) {
    if (p[k] !== undefined) c[k] = S(p[k]).trim();
  }
  if (S(p.idFacebook)) c.idFacebook = S(p.idFacebook);
  // The app verifies phone and e-mail itself (sign-in service) and sends the flags; a changed value without a flag is unverified.
  c.celularValidado = p.celularValidado !== undefined ? I(p.celularValidado) : celularNuevo ? 0 : c.celularValidado;
  c.correoValidado = p.correoValidado !== undefined ? I(p.correoValidado) : correoNuevo ? 0 : c.correoValidado;
  ok(res, { usuario: usuarioJson(c) }, 'Datos actualizados');
}));
app.get('/validar-mail/verificar/:idCliente', conCliente((req, res, c) => {
  c.correoValidado ? ok(res, {}, 'Correo validado') : ko(res, 'Su correo aún no ha sido validado');
}));
app.get('/validar-mail/enviar/:idCliente/:idAplicativo', conCliente((req, res, c) => {
  if (!c.correo) return ko(res, 'No tiene correo registrado');
  c.tokenCorreo = crypto.randomBytes(8).toString('hex');
  const url = `${base(req)}validar-mail/confirmar/${c.tokenCorreo}`;
  db.correos.push({ para: c.correo, asunto: 'Valide su correo', texto: url, fecha: fechaISO() });
  ok(res, { url }, `Enviamos un enlace de validación a ${c.correo}`);
}));
app.get('/validar-mail/confirmar/:token', (req, res) => {
  const c = [...db.clientes.values()].find((x) => x.tokenCorreo && x.tokenCorreo === req.params.token);
  if (!c) return res.status(404).send('<html><body><h1>Enlace inválido</h1></body></html>');
  c.correoValidado = 1;
  c.tokenCorreo = null;
  res.send(`<html><body><h1>Correo ${c.correo} validado</h1></body></html>`);
});
app.get('/validar-mail/editar-correo/:idCliente/:correo', conCliente((req, res, c) => {
  const correo = S(req.params.correo).trim();
  if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(correo)) return ko(res, 'Correo inválido');
  if (duplicado('correo', correo, c.id)) return ko(res, 'El correo ya pertenece a otra cuenta');
  if (correo.toLowerCase() !== c.correo.toLowerCase()) {
    c.correo = correo;
    c.correoValidado = 0;
  }
  ok(res, {}, 'Correo actualizado');
}));
// Photo upload (@Multipart part "file", filename pp.png): stored under a new name, which is the answer.
app.post('/archivos/subir', express.raw({ type: 'multipart/*', limit: '30mb' }), (req, res) => {
  const f = partes(req).find((x) => x.filename !== undefined || x.name === 'file');
  if (!f || !f.data.length) return ko(res, 'No se recibió ningún archivo');
  const ext = (/\.\w+$/.exec(f.filename || '') || ['.png'])[0];
  const nombre = guardarImagen(`cliente_${Date.now()}_${crypto.randomBytes(3).toString('hex')}${ext}`, f.data, f.tipo || 'image/png');
  ok(res, { Result: nombre, url: `${base(req)}uploads/clientes/${nombre}` }, nombre);
});
app.post('/transicion/registrar-transicion', conCliente((req, res, c) => {
  const p = all(req), lista = bag(c.id, 'transiciones');
  let t = lista.find((x) => x.idAplicativoDestino === I(p.idAplicativoDestino));
  if (!t) {
    t = { idAplicativoDestino: I(p.idAplicativoDestino), imei: S(p.imei), celular: S(p.celular), correo: S(p.correo), fecha: fechaISO() };
    t.clave = String(crypto.randomInt(100000, 999999));
    lista.push(t);
  }
  if (p.imei) c.imei = S(p.imei);
  ok(res, { clave: t.clave }, 'Preregistro realizado');
}));
app.post('/transicion/verificar-transicion', (req, res) => {
  const p = all(req), t = bag(p.idCliente, 'transiciones').find((x) => x.idAplicativoDestino === I(p.idAplicativoDestino));
  t ? ok(res, { clave: t.clave }, 'Ya tiene un preregistro') : ko(res, 'No tiene preregistro');
});

// ---- referral codes (ApiCodigoReferido): each client gets one code at registration
const codigoDe = (pred) => buscarEnBolsas('codigos', pred);
app.post('/referidos/listar-codigos', conCliente((req, res, c) => {
  const r = SETTINGS.referidos, n = bag(c.id, 'referidos').length;
  const lI = r.insignias.filter((i) => n >= i.numero).map((i) => ({ ...i, mensajeInsignia: `Conseguiste ${i.numero} referido(s)` }));
  ok(res, { titulo: r.titulo, label: r.label, mensaje: r.mensaje, lC: bag(c.id, 'codigos'), lI }, r.mensaje);
}));
app.post('/referidos/editar', (req, res) => {
  const p = all(req), codigo = S(p.codigo).trim().toUpperCase();
  if (!/^[A-Z0-9]{4,12}$/.test(codigo)) return ko(res, 'El código debe tener de 4 a 12 letras o números');
  if (codigoDe((x) => x.codigo === codigo && x.id_referido_codigo !== I(p.idCodigo))) return ko(res, 'Ese código ya está en uso');
  const propio = bag(p.idCliente, 'codigos').find((x) => x.id_referido_codigo === I(p.idCodigo));
  if (!propio) return ko(res, 'Código no encontrado');
  propio.codigo = codigo;
  ok(res, {}, 'Código actualizado');
});
app.post('/referidos/consultar-codigo', (req, res) => {
  const codigo = S(all(req).codigo).trim().toUpperCase(), hit = codigoDe((x) => x.codigo === codigo);
  hit ? ok(res, { idCodigo: hit.item.id_referido_codigo }, 'Código válido') : ko(res, 'El código de referido no existe');
});
app.post('/referidos/registrar', conCliente((req, res, c) => {
  const dueno = codigoDe((x) => x.id_referido_codigo === I(all(req).idCodigo));
  if (!dueno) return ko(res, 'El código de referido no existe');
  if (dueno.idCliente === c.id) return ko(res, 'No puede usar su propio código');
  if (c.idCodigoReferido) return ko(res, 'Ya registró un código de referido');
  c.idCodigoReferido = dueno.item.id_referido_codigo;
  bag(dueno.idCliente, 'referidos').push({ idCliente: c.id, fecha: fechaISO() });
  ok(res, {}, 'Código de referido registrado');
}));

// ---- push token, events, contact, agenda, whatsapp, reservations
app.post('/x/push/cliente/registrar-token', conCliente((req, res, c) => {
  const p = all(req);
  c.tokenPush = S(p.tokenFirebase);
  c.imei = S(p.imei) || c.imei;
  c.dispositivo = { ...c.dispositivo, versionApp: S(p.versionApp), versionSo: S(p.versionSo), marca: S(p.marca), modelo: S(p.modeolo) };
  ok(res, {}, 'Token registrado');
}));
app.put('/eventos/registrar-evento-cliente', (req, res) => {
  db.eventos.push({ ...all(req), registrado: fechaISO() });
  ok(res, { t: db.eventos.length }, 'Evento registrado');
});
app.post('/feedback/enviar-contactenos', (req, res) => {
  const p = all(req);
  if (!S(p.mensaje).trim()) return ko(res, 'Escriba su mensaje');
  const m = { id: nextId(), ...p, fecha: fechaISO() };
  db.contactos.push(m);
  if (I(p.idCliente)) bag(p.idCliente, 'contactos').push(m);
  ok(res, { id: m.id }, 'Mensaje enviado, le responderemos pronto');
});
app.post('/registro-nota-voucher', (req, res) => {
  const p = all(req);
  bag(p.idCliente, 'notasVoucher').push({ ...p, fecha: fechaISO() });
  ok(res, {}, 'Aceptación registrada');
});
app.post('/servicios/agenda', (req, res) => {
  const p = all(req), pos = { lat: F(p.ltM) || F(p.ltG) || C0.lat, lng: F(p.lgM) || F(p.lgG) || C0.lng };
  const lA = SETTINGS.agenda.map((a) => ({ ...a, latitud: a.lat, longitud: a.lng, distancia: round2(distKm(pos, a)) }));
  ok(res, { lA: lA.sort((a, b) => a.distancia - b.distancia) });
});
app.post('/servicios/marcar-lectura-agenda', (req, res) => {
  const p = all(req);
  bag(p.idCliente, 'lecturasAgenda').push({ idAgenda: I(p.idAgenda), idAgendaContacto: I(p.idAgendaContacto), tipo: I(p.tipo), fecha: fechaISO() });
  ok(res);
});
app.get('/grupo', (req, res) => ok(res, { url: SETTINGS.whatsapp }, SETTINGS.whatsapp));
app.post('/aerocar/reservar', conCliente((req, res, c) => {
  const p = all(req);
  if (!S(p.fechaHoraReserva)) return ko(res, 'Indique la fecha y hora');
  const r = { id: nextId(), ...p };
  bag(c.id, 'reservas').push(r);
  ok(res, { id: r.id }, 'Reserva registrada');
}));

// ---- places, addresses, fares, services (ApiDirecciones, ApiDestino, ApiServicios, ApiServicioCategorias, ApiCompras)
app.get('/intersection-street', (req, res) => res.json(calles(F(req.query.lat), F(req.query.lng))));
app.post('/ser/destino/lugares-cercanos', (req, res) => {
  const q = S(all(req).lugarActual).trim().toLowerCase();
  const lC = [];
  for (const l of SETTINGS.lugares) {
    const c = calles(l.lat, l.lng);
    if (q.length > 1 && l.nombre.toLowerCase().includes(q)) lC.push({ dP: l.nombre, dS: `${c.st1} y ${c.st2}, ${c.barrio}` });
  }
  for (const s of [...SETTINGS.calles.ns, ...SETTINGS.calles.eo]) {
    if (q.length > 1 && s.toLowerCase().includes(q)) lC.push({ dP: s, dS: SETTINGS.ciudad.nombre });
  }
  lC.length ? ok(res, { lC }) : ko(res, 'No se encontraron lugares', 0, { lC });
});
app.post('/ser/destino/coordenadas-lugar', (req, res) => {
  const l = geocodificar(all(req).lugar);
  l ? ok(res, { l }) : ko(res, 'Lugar no encontrado', 0, { l: { lat: 0, lng: 0 } });
});
// Barrio is not in the tree (GAPS.md): the name goes as nombre, barrio and n.
app.post('/ser/destino/localizar-barrio', (req, res) => {
  const p = all(req), { barrio } = calles(F(p.latitud), F(p.longitud));
  ok(res, { b: { nombre: barrio, barrio, n: barrio } });
});
app.post('/ser/destino/consultar-ruta', (req, res) => {
  const p = all(req);
  const r = ruta({ lat: F(p.latitudOrigen), lng: F(p.longitudOrigen) }, { lat: F(p.latitudDestino), lng: F(p.longitudDestino) });
  ok(res, { r: r.pts.map((x) => punto(x.lat, x.lng)), lP: polyline(r.pts) });
});
app.post('/ser/destino/calcular-valor', (req, res) => {
  const p = all(req), a = { lat: F(p.latitudOrigen), lng: F(p.longitudOrigen) }, b = { lat: F(p.latitudDestino), lng: F(p.longitudDestino) };
  if (!enCiudad(a) || !enCiudad(b)) return ko(res, 'El destino está fuera del área de servicio');
  const r = ruta(a, b), t = tarifa(r.km), cb = calles(b.lat, b.lng);
  ok(res, {
    costo: { valor: t.costo, moneda: SETTINGS.moneda }, tiempoEstimado: { valor: String(t.min), unidad: 'min' },
    distancia: { valor: round2(r.km), unidad: 'km' }, r: r.pts.map((x) => punto(x.lat, x.lng)), lP: polyline(r.pts),
    callePrincipalDestino: cb.st1, calleSecundariaDestino: cb.st2, barrioDestino: cb.barrio, latitudDestino: b.lat, longitudDestino: b.lng,
  });
});
// The "lugar habilitado" around pos, with its outline (limite) and pick-up points (lP), or null.
function lugarEn(pos) {
  const L = SETTINGS.lugarHabilitado, c = L && L.centro, r = L && L.radio;
  if (!L || Math.abs(pos.lat - c.lat) > r || Math.abs(pos.lng - c.lng) > r) return null;
  const limite = [[r, r], [r, -r], [-r, -r], [-r, r], [r, r]].map(([a, b]) => punto(c.lat + a, c.lng + b));
  const lP = [[0.001, 0.001, 'Salidas nacionales'], [-0.001, -0.001, 'Llegadas internacionales']].map(([a, b, referencia]) => {
    const k = calles(c.lat + a, c.lng + b);
    return { latitud: c.lat + a, longitud: c.lng + b, callePrincipal: k.st1, calleSecundaria: k.st2, barrio: k.barrio, referencia, imagen: 'punto.png' };
  });
  return { idLugar: L.idLugar, descripcion: L.descripcion, detalle: L.detalle, color: L.color, limite: [limite], lP };
}
app.get('/servicios/activos/:latitud/:longitud/:idCliente/:idAplicativo', (req, res) => {
  const pos = { lat: F(req.params.latitud), lng: F(req.params.longitud) }, c = clienteDe(req);
  if (!enCiudad(pos)) return res.json({ en: 0, error: '0', m: 'No tenemos cobertura en esta zona', s: [], cnf: SETTINGS.cnf });
  const s = SETTINGS.servicios.map(({ dL, ...x }) => ({ ...x, icoServicio: `servicio_${x.idSa}.png`, icoTaxi: `taxi_${x.idSa}.png` }));
  res.json({
    en: 1, error: '0', m: 'OK', nB: calles(pos.lat, pos.lng).barrio, nC: SETTINGS.ciudad.nombre, idC: SETTINGS.ciudad.idCiudad,
    rC: c ? c.rol : 0, s, l: lugarEn(pos), cnf: SETTINGS.cnf,
  });
});
app.get('/servicios/empresas/:latitud/:longitud/:zoom/:idCliente/:idCaracteristica/:idCiudad/:rol/:room', (req, res) => {
  const q = req.params, pos = { lat: F(q.latitud), lng: F(q.longitud) };
  const radio = Math.max(1, 40 / 2 ** Math.max(0, I(q.zoom) - 10)); // km shown at this zoom
  const e = SETTINGS.empresas.filter((x) => distKm(pos, x) <= radio * 2).map((x) => ({ id: x.id, n: x.n, ic: x.ic, lt: x.lat, lg: x.lng }));
  const v = [...db.vehiculos.values()].filter((x) => !x.ocupado && distKm(pos, x) <= radio);
  res.json({ en: 1, error: '0', m: 'OK', aPP: { room: I(q.room), e, v: v.map((x) => ({ i: x.idVehiculo, tv: x.tv, lt: x.lat, lg: x.lng, d: x.d || 0 })) },
    cC: { room: I(q.room), e } });
});
app.post('/ser/servicios-activos/detalle-servicio', (req, res) => {
  const s = SETTINGS.servicios.find((x) => x.idSa === I(all(req).idServicio));
  s ? ok(res, { dS: { nS: s.nS, dC: s.m, dL: s.dL, iS: `servicio_${s.idSa}.png` } }) : ko(res, 'Servicio no encontrado');
});
app.get('/servicios/categorias/:idSa', (req, res) => {
  // The app reads the price from the name, "Parrilla ($0.50)" (ServiciosAdicionalesActicity.crearAdaptadorCategorias).
  ok(res, { lC: (SETTINGS.serviciosAdicionales[I(req.params.idSa)] || []).map((x) => ({ ...x, n: `${x.n} ($${x.precio.toFixed(2)})`, selec: 0 })) });
});
app.get('/informacion/cliente-apto-para-solicitar-pedido/:idCliente', (req, res) => {
  const c = clienteDe(req);
  if (!c) return res.json({ en: 0, m: 'Cliente no registrado', c: [] });
  const carreras = bag(c.id, 'historial').filter((h) => h.e === 10).length, min = SETTINGS.condicionesPedidos.carrerasMinimas;
  const cond = [ // o = 1: obligatory (CondicionesPedidos.comprobarEstado)
    { o: 1, en: c.celularValidado ? 1 : 0, m: 'Celular validado' },
    { o: 1, en: c.correoValidado ? 1 : 0, m: 'Correo validado' },
    { o: 1, en: carreras >= min ? 1 : 0, m: `Al menos ${min} carrera(s) finalizada(s)` },
  ];
  res.json({ en: 1, m: cond.every((x) => x.en) ? 'Puede solicitar pedidos' : 'Complete las condiciones para solicitar pedidos', c: cond });
});

// ---- favourites and dashbutton (ApiFavoritos, ApiDashbutton)
const favoritoPorId = (id) => buscarEnBolsas('favoritos', (f) => f.id === id);
const ordenados = (l) => [...l].sort((a, b) => a.orden - b.orden);
const renumerar = (l) => l.forEach((f, i) => { f.orden = i + 1; });
const favCampos = (p) => ({
  idCiudad: I(p.idCiudad), idEmpresa: I(p.idEmpresa), alias: S(p.alias).trim(), latitud: F(p.latitud), longitud: F(p.longitud),
  callePrincipal: S(p.callePrincipal), calleSecundaria: S(p.calleSecundaria), barrioCliente: S(p.barrioCliente), referenciaCliente: S(p.referenciaCliente),
});
app.put('/favoritos/agregar', conCliente((req, res, c) => {
  const d = favCampos(all(req)), lista = bag(c.id, 'favoritos');
  if (!d.alias) return ko(res, 'Ingrese un nombre para el favorito');
  if (lista.some((f) => f.alias.toLowerCase() === d.alias.toLowerCase())) return ko(res, 'Ya tiene un favorito con ese nombre');
  const f = { id: nextId(), idCliente: c.id, estado: 1, fecha: fechaISO(), vehiculo: 0, placa: '', regMunicipal: '', empresa: '', ...d };
  Object.assign(f, { orden: lista.length + 1, dashbutton: 0, serialNumber: '' });
  lista.push(f);
  ok(res, { idFavorito: f.id }, 'Favorito agregado');
}));
app.put('/favoritos/editar', (req, res) => {
  const p = all(req), hit = favoritoPorId(I(p.idFavorito));
  if (!hit || hit.idCliente !== I(p.idCliente)) return ko(res, 'Favorito no encontrado');
  Object.assign(hit.item, favCampos(p));
  ok(res, { idFavorito: hit.item.id }, 'Favorito actualizado');
});
app.delete('/favoritos/eliminar', (req, res) => {
  const hit = favoritoPorId(I(all(req).idFavorito));
  if (!hit) return ko(res, 'Favorito no encontrado');
  const lista = bag(hit.idCliente, 'favoritos');
  lista.splice(lista.indexOf(hit.item), 1);
  renumerar(ordenados(lista));
  ok(res, { idFavorito: hit.item.id }, 'Favorito eliminado');
});
app.post('/favoritos', (req, res) => {
  const p = all(req), lista = ordenados(bag(p.idCliente, 'favoritos'));
  res.json(desdeCuantos(lista, p).map((f) => ({ ...f, registros: lista.length })));
});
app.get('/favoritos/:idCliente', (req, res) => res.json({ registros: bag(req.params.idCliente, 'favoritos').length }));
app.post('/favoritos/ordenar', (req, res) => {
  const p = all(req), hit = favoritoPorId(I(p.idFavorito));
  if (!hit) return ko(res, 'Favorito no encontrado');
  const lista = ordenados(bag(hit.idCliente, 'favoritos')).filter((f) => f !== hit.item);
  // orden: the favourite's new 0-based place in the list, as FavoritosActivity.moveItem counts (adapter position)
  lista.splice(Math.min(Math.max(I(p.orden), 0), lista.length), 0, hit.item);
  renumerar(lista);
  ok(res, {}, 'Orden actualizado');
});
app.post('/x/dashbutton/vincular-con-favorito', (req, res) => {
  const p = all(req), hit = favoritoPorId(I(p.idFavorito)), serial = S(p.serialNumber).trim();
  if (!hit || hit.idCliente !== I(p.idCliente)) return ko(res, 'Favorito no encontrado');
  if (!serial) return ko(res, 'Número de serie vacío');
  const previo = buscarEnBolsas('favoritos', (f) => f.serialNumber === serial); // a button drives one favourite only
  if (previo) Object.assign(previo.item, { serialNumber: '', dashbutton: 0 });
  Object.assign(hit.item, { dashbutton: 1, serialNumber: serial, detalleDashbutton: S(p.detalle) });
  ok(res, {}, 'Botón vinculado al favorito');
});

// ---- reminders (ApiRecordatorio); "sonara" is "yyyy-MM-dd HH:mm:ss" as AlarmReceiver parses it
const alarmaCampos = (p) => ({
  idCiudad: I(p.idCiudad), nombre: S(p.nombre), sonara: S(p.sonara), referencia: S(p.referencia), barrio: S(p.barrio),
  callePrincipal: S(p.callePrincipal), calleSecundaria: S(p.calleSecundaria), latitud: F(p.latitud), longitud: F(p.longitud), idAplicativo: I(p.idAplicativo),
});
const alarmaDe = (p) => bag(p.idCliente, 'alarmas').find((x) => x.idClienteAlarma === I(p.idClienteAlarma));
app.post('/cli/alarma/registrar', conCliente((req, res, c) => {
  const p = all(req);
  if (!/^\d{4}-\d{2}-\d{2} \d{2}:\d{2}(:\d{2})?$/.test(S(p.sonara))) return ko(res, 'Fecha inválida (yyyy-MM-dd HH:mm:ss)');
  const a = { idClienteAlarma: nextId(), idCliente: c.id, ...alarmaCampos(p) };
  bag(c.id, 'alarmas').push(a);
  ok(res, { idClienteAlarma: a.idClienteAlarma }, 'Recordatorio creado');
}));
app.put('/cli/alarma/editar', (req, res) => {
  const p = all(req), a = alarmaDe(p);
  if (!a) return ko(res, 'Recordatorio no encontrado');
  Object.assign(a, alarmaCampos(p));
  ok(res, {}, 'Recordatorio actualizado');
});
app.delete('/cli/alarma/eliminar', (req, res) => {
  const p = all(req), a = alarmaDe(p), lista = bag(p.idCliente, 'alarmas');
  if (!a) return ko(res, 'Recordatorio no encontrado');
  lista.splice(lista.indexOf(a), 1);
  ok(res, {}, 'Recordatorio eliminado');
});
app.post('/cli/alarma/listar', (req, res) => ok(res, { lA: bag(all(req).idCliente, 'alarmas') }));

// ---- billing data (ApiFactura): DatosFacturaRequest reads en 1 = done, -1 = error with m
const facCampos = (p) => ({
  alias: S(p.alias).trim(), nombres: S(p.nombres).trim(), cedula: S(p.cedula).trim(), direccion: S(p.direccion), telefono: S(p.telefono),
  correo: S(p.correo), idTipoIdentificacion: I(p.idTipoIdentificacion),
});
function errorFactura(d) {
  if (!d.nombres || !d.cedula) return 'Nombres e identificación son obligatorios';
  if (!/^\d{10}(\d{3})?$|^[A-Z0-9]{5,}$/i.test(d.cedula)) return 'Identificación inválida';
  return null;
}
const facturaDe = (p) => bag(p.idCliente, 'facturas').find((x) => x.idClienteFactura === I(p.idClienteFactura));
app.post('/factura/crear', conCliente((req, res, c) => {
  const d = facCampos(all(req)), err = errorFactura(d), lista = bag(c.id, 'facturas');
  if (err) return ko(res, err, -1);
  lista.push({ idClienteFactura: nextId(), predeterminado: lista.length ? 0 : 1, ...d });
  ok(res, {}, 'Datos de facturación guardados');
}, -1));
app.post('/factura/editar', (req, res) => {
  const p = all(req), f = facturaDe(p), d = facCampos(p), err = errorFactura(d);
  if (!f) return ko(res, 'Datos no encontrados', -1);
  if (err) return ko(res, err, -1);
  Object.assign(f, d);
  ok(res, {}, 'Datos de facturación actualizados');
});
app.post('/factura/eliminar', (req, res) => {
  const p = all(req), f = facturaDe(p), lista = bag(p.idCliente, 'facturas');
  if (!f) return ko(res, 'Datos no encontrados', -1);
  lista.splice(lista.indexOf(f), 1);
  if (f.predeterminado && lista[0]) lista[0].predeterminado = 1;
  ok(res, {}, 'Datos eliminados');
});
app.post('/factura/cambiar-predeterminado', (req, res) => {
  const p = all(req), f = facturaDe(p);
  if (!f) return ko(res, 'Datos no encontrados', -1);
  for (const x of bag(p.idCliente, 'facturas')) x.predeterminado = x === f ? 1 : 0;
  ok(res, {}, 'Predeterminado actualizado');
});
app.post('/factura/listar', (req, res) => ok(res, { lF: bag(all(req).idCliente, 'facturas') }));

// ---- payment methods, vouchers, balance, packages (ApiFormasPago, ApiVoucher, ApiSaldo)
app.post('/formas-pago/obtener', (req, res) => ok(res, { fp: SETTINGS.formasPago }));
app.post('/formas-pago/activar-dinero-electronico', conCliente((req, res, c) => {
  if (!c.cedula || !c.celular) return ko(res, 'Complete su cédula y celular en el perfil');
  c.dE = 1;
  ok(res, {}, 'Dinero electrónico activado');
}));
const creditoUsado = (idCliente, idDep) => {
  return bag(idCliente, 'consumosVoucher').filter((x) => x.idDepartamentoCliente === idDep).reduce((s, x) => s + x.valor, 0);
};
const creditoDisponible = (idCliente, v) => round2(v.credito - creditoUsado(idCliente, v.idDepartamentoCliente));
function voucherJson(idCliente, v) {
  const hoy = new Date(), fin = new Date(hoy.getFullYear(), hoy.getMonth() + 1, 0), mes = `${hoy.getFullYear()}-${pad(hoy.getMonth() + 1)}`;
  const { edificios, credito, ...d } = v;
  const saldo = { desde: `${mes}-01`, hasta: `${mes}-${pad(fin.getDate())}`, razonCredito: 'Crédito mensual', idDepartamento: v.idDepartamentoCliente };
  return { ...d, lS: [{ ...saldo, moneda: SETTINGS.moneda, credito: creditoDisponible(idCliente, v) }] };
}
app.post('/formas-pago/listar-voucher', conCliente((req, res, c) => ok(res, { lD: SETTINGS.vouchers.map((v) => voucherJson(c.id, v)) })));
app.post('/formas-pago/buscar-edificios', (req, res) => {
  const p = all(req), v = SETTINGS.vouchers.find((x) => x.idCompania === I(p.idCompania)), q = S(p.criterio).trim().toLowerCase();
  if (!v) return ko(res, 'Compañía no encontrada');
  const lE = v.edificios.filter((e) => e.toLowerCase().includes(q)).map((edificio) => ({ edificio }));
  lE.length ? ok(res, { lE }) : ko(res, 'No hay lugares que coincidan', 0, { lE });
});
app.get('/cliente-compania/verificar-credito/:idCliente/:codigo', (req, res) => {
  const c = clienteDe(req), codigo = S(req.params.codigo).toLowerCase();
  const v = SETTINGS.vouchers.find((x) => x.codigo.toLowerCase() === codigo || String(x.idDepartamentoCliente) === codigo);
  if (!c || !v) return res.json({ en: 0, m: 'Código de voucher no válido', c: 0, i: 0 });
  const disp = creditoDisponible(c.id, v);
  res.json({ en: disp > 0 ? 1 : 0, m: disp > 0 ? `Crédito disponible ${disp} ${SETTINGS.moneda}` : 'Sin crédito disponible', c: disp, i: v.idDepartamentoCliente });
});
const deudas = (idCliente) => bag(idCliente, 'paquetes').filter((x) => x.estado === 'pendiente');
app.post('/c/saldo/consultar', conCliente((req, res, c) => {
  const promos = bag(c.id, 'promos').reduce((s, x) => s + x.valor, 0);
  ok(res, { s: round2(c.saldo), cm: round2(promos), moneda: SETTINGS.moneda, descripcion: 'Saldo disponible' });
}));
app.post('/c/saldo/canjear-codigo', conCliente((req, res, c) => {
  const codigo = S(all(req).CODIGO).trim().toUpperCase(), valor = SETTINGS.codigosPromocionales[codigo];
  if (!valor) return ko(res, 'Código no válido');
  if (bag(c.id, 'promos').some((x) => x.codigo === codigo)) return ko(res, 'Ya canjeó este código');
  bag(c.id, 'promos').push({ codigo, valor, fecha: fechaISO() });
  c.saldo += valor;
  ok(res, { s: round2(c.saldo) }, `Se acreditaron ${valor} ${SETTINGS.moneda} a su saldo`);
}));
app.post('/c/saldo/p/listar', (req, res) => {
  const ciudad = { moneda: SETTINGS.moneda, idMoneda: 1, idCiudad: SETTINGS.ciudad.idCiudad, ciudad: SETTINGS.ciudad.nombre, pais: SETTINGS.paises[0].pais };
  ok(res, { lP: SETTINGS.paquetes.map((x) => ({ ...x, ...ciudad, descripcionCorta: x.nombre, descripcionLarga: x.descripcion })) });
});
// Buying a package credits the balance at once and leaves a debt to pay at a point of sale.
app.post('/c/saldo/p/comprar', conCliente((req, res, c) => {
  const paq = SETTINGS.paquetes.find((x) => x.idPaquete === I(all(req).idPaquete));
  if (!paq) return ko(res, 'Paquete no encontrado');
  const item = {
    idPaqueteCliente: nextId(), idDeudaCliente: nextId(), idPaquete: paq.idPaquete, idPaqueteTipo: paq.idPaqueteTipo, paqueteTipo: paq.paqueteTipo,
    monto: paq.costo, deuda: round2(paq.costo + paq.impuestos), credito: paq.costo, creditoPromocion: paq.promocion, caduca: paq.caduca,
    fecha_registro: fechaISO(), estado: 'pendiente',
  };
  bag(c.id, 'paquetes').push(item);
  c.saldo += item.credito + item.creditoPromocion;
  const m = `Paquete comprado: se acreditaron ${item.credito + item.creditoPromocion} ${SETTINGS.moneda}; pague ${item.deuda} en un punto autorizado`;
  ok(res, { idPaqueteCliente: item.idPaqueteCliente }, m);
}));
app.post('/c/saldo/p/listar-pendiente', (req, res) => ok(res, { lP: deudas(I(all(req).idCliente)) }));
app.post('/c/saldo/p/saldo-pendiente', (req, res) => {
  ok(res, { saldo: round2(deudas(I(all(req).idCliente)).reduce((s, x) => s + x.deuda, 0)), moneda: SETTINGS.moneda });
});
app.post('/c/saldo/p/cancelar', conCliente((req, res, c) => {
  const p = all(req);
  const item = deudas(c.id).find((x) => x.idPaqueteCliente === I(p.idPaqueteCliente) && (!I(p.idDeudaCliente) || x.idDeudaCliente === I(p.idDeudaCliente)));
  if (!item) return ko(res, 'Paquete pendiente no encontrado');
  const total = item.credito + item.creditoPromocion;
  if (c.saldo < total) return ko(res, 'El saldo del paquete ya fue usado, no se puede anular');
  Object.assign(item, { estado: 'anulado', notaAnulada: S(p.notaAnulada) });
  c.saldo -= total;
  ok(res, {}, 'Paquete anulado');
}));

// ---- cards: x/describ (the app's own card vault) and u/paymentez (payment gateway web page)
const b64 = (s) => Buffer.from(S(s), 'base64').toString('utf8');
// AgregarTarjeta sends the CVV as base64(div * ((op ++ cvv) + sum) * mul) with the numbers of this token.
app.post('/x/describ/solicitar-token', conCliente((req, res, c) => {
  const t = { con: crypto.randomBytes(8).toString('hex'), op: crypto.randomInt(1, 9), sum: crypto.randomInt(1, 99) };
  Object.assign(t, { mul: crypto.randomInt(2, 9), div: crypto.randomInt(2, 9) });
  db.tokensTarjeta.set(t.con, { ...t, idCliente: c.id });
  ok(res, t);
}));
app.post('/x/describ/registrar-car', conCliente((req, res, c) => {
  const p = all(req), t = db.tokensTarjeta.get(S(p.con));
  if (!t || t.idCliente !== c.id) return ko(res, 'Token de seguridad inválido, intente de nuevo');
  const n = Number(b64(p.verificationCode)) / t.div / t.mul - t.sum, cvv = String(n).slice(String(t.op).length);
  if (!Number.isInteger(n) || !String(n).startsWith(String(t.op)) || !/^\d{3,4}$/.test(cvv)) return ko(res, 'Código de seguridad inválido');
  const numero = b64(p.number).replace(/\D/g, ''), mes = b64(p.expirationMonth), anio = b64(p.expirationYear);
  if (!/^\d{13,19}$/.test(numero)) return ko(res, 'Número de tarjeta inválido');
  if (!/^\d{1,2}$/.test(mes) || I(mes) < 1 || I(mes) > 12 || !/^\d{2,4}$/.test(anio)) return ko(res, 'Fecha de expiración inválida');
  const lista = bag(c.id, 'tarjetas'), ultimos = numero.slice(-4);
  if (lista.some((x) => x.ultimos === ultimos && x.mes === mes && x.anio === anio)) return ko(res, 'La tarjeta ya está registrada');
  db.tokensTarjeta.delete(t.con);
  lista.push({ con: crypto.randomBytes(6).toString('hex'), ultimos, largo: numero.length, mes, anio, type: I(p.type), titular: b64(p.cardHolder) });
  ok(res, {}, 'Tarjeta registrada');
}));
// TarjetaCredito holds number, month and year base64-encoded; the number comes back masked.
const tarjetaJson = (x) => ({
  number: Buffer.from('*'.repeat(x.largo - 4) + x.ultimos).toString('base64'), con: x.con, type: x.type, tipoTarjeta: 1, // tipoTarjeta: 1 credit, 2 debit (AdaptadorTarjetaCredito); type: the brand
  expirationMonth: Buffer.from(x.mes).toString('base64'), expirationYear: Buffer.from(x.anio).toString('base64'),
});
app.post('/x/describ/listar-car', (req, res) => ok(res, { lT: bag(all(req).idCliente, 'tarjetas').map(tarjetaJson) }));
app.delete('/x/describ/eliminar-car', (req, res) => {
  const p = all(req), lista = bag(p.idCliente, 'tarjetas'), i = lista.findIndex((x) => x.con === S(p.conCar));
  if (i < 0) return ko(res, 'Tarjeta no encontrada');
  lista.splice(i, 1);
  ok(res, {}, 'Tarjeta eliminada');
});
app.post('/u/paymentez/listar-tarjeta', (req, res) => ok(res, { lT: bag(all(req).idCliente, 'tarjetasPasarela') }));
app.post('/u/paymentez/agregar-tarjeta', conCliente((req, res, c) => {
  const token = crypto.randomBytes(8).toString('hex');
  db.pagos.set(token, c.id);
  ok(res, { url: `${base(req)}u/paymentez/pagina/${token}` }, 'Continúe en la página de la pasarela');
}));
app.post('/u/paymentez/eliminar-tarjeta', (req, res) => {
  const p = all(req), lista = bag(p.idCliente, 'tarjetasPasarela'), i = lista.findIndex((x) => x.card_reference === S(p.card_reference));
  if (i < 0) return ko(res, 'Tarjeta no encontrada');
  lista.splice(i, 1);
  ok(res, {}, 'Tarjeta eliminada');
});
// Stand-in gateway page (AgregarTarjetaCreditoWebViewActivity): its form posts the card, which is stored and
// announced to the client's sockets with en_paymentez {T: 1}.
const pagina = (cuerpo, titulo = 'Pasarela de pagos') =>
  `<html><head><meta name="viewport" content="width=device-width"><title>${titulo}</title></head><body>${cuerpo}</body></html>`;
app.get('/u/paymentez/pagina/:token', (req, res) => {
  if (!db.pagos.has(req.params.token)) return res.status(404).send(pagina('Sesión de pago vencida'));
  const campos = [['name', 'Titular'], ['number', 'Número'], ['expiry_month', 'MM'], ['expiry_year', 'AAAA'], ['cvc', 'CVC']];
  res.send(pagina(`<h2>Agregar tarjeta</h2><form method="post" action="/u/paymentez/pagina/${req.params.token}">
${campos.map(([n, t]) => `<input name="${n}" placeholder="${t}"><br>`).join('\n')}<button type="submit">Guardar</button></form>`));
});
app.post('/u/paymentez/pagina/:token', (req, res) => {
  const idCliente = db.pagos.get(req.params.token), p = all(req), num = S(p.number).replace(/\D/g, '');
  if (!idCliente) return res.status(404).send(pagina('Sesión de pago vencida'));
  if (!/^\d{13,19}$/.test(num) || !/^\d{3,4}$/.test(S(p.cvc))) return res.status(400).send(pagina('Datos de tarjeta inválidos'));
  db.pagos.delete(req.params.token);
  const type = { 4: 'vi', 5: 'mc', 3: 'ax' }[num[0]] || 'di';
  bag(idCliente, 'tarjetasPasarela').push({
    bin: I(num.slice(0, 6)), card_reference: crypto.randomBytes(8).toString('hex'), expiry_month: S(p.expiry_month), expiry_year: S(p.expiry_year),
    name: S(p.name), termination: num.slice(-4), tipoTarjeta: { vi: 1, ax: 2, mc: 3, di: 4 }[type], transaction_reference: `TR-${nextId()}`, type,
  });
  io.to(`c${idCliente}`).emit('en_paymentez', { T: 1, m: 'Tarjeta agregada' });
  res.send(pagina('<h2>Tarjeta agregada</h2>'));
});

// ---- history (ApiHistorial, ApiSolicitud): filled by the live side when a ride or order ends
const historialDe = (idSolicitud) => buscarEnBolsas('historial', (h) => h.id === idSolicitud);
const delMes = (p) => bag(p.idCliente, 'historial').filter((h) => !h.eliminado && (!I(p.anio) || h.anio === I(p.anio)) && (!I(p.mes) || h.mes === I(p.mes)));
app.post('/historial/anio-mes', (req, res) => res.json(desdeCuantos(delMes(all(req)).sort((a, b) => b.id - a.id), all(req))));
app.get('/historial/anio-mes/:idCliente/:anio/:mes/:tipo', (req, res) => res.json({ registros: delMes(req.params).length }));
app.delete('/historial/eliminar', (req, res) => {
  const hit = historialDe(I(all(req).idSolicitud));
  if (!hit || hit.item.eliminado) return ko(res, 'Registro no encontrado');
  hit.item.eliminado = true;
  ok(res, {}, 'Registro eliminado');
});
app.put('/historial/calificar', (req, res) => {
  const p = all(req), hit = historialDe(I(p.idSolicitud));
  if (!hit) return res.json({ en: 0, error: 1, m: 'Solicitud no encontrada' });
  if (I(p.valoracion) < 0 || I(p.valoracion) > 5) return res.json({ en: 0, error: 1, m: 'Valoración inválida' });
  Object.assign(hit.item, { vl: I(p.valoracion), ob: S(p.observacion) });
  res.json({ en: 1, error: 0, m: 'Gracias por su calificación' });
});
app.get('/historial/imagen/:idUsuario/:idVehiculo/:tipo/:idAplicativo', (req, res) => {
  const q = req.params, v = db.vehiculos.get(I(q.idVehiculo)) || [...db.vehiculos.values()].find((x) => x.idUsuario === I(q.idUsuario));
  if (!v) return res.json({ en: 0, m: 'Conductor no encontrado' });
  res.json({ en: 1, dT: { cel: v.telefono, img: `conductor_${v.idUsuario}.png`, t: I(q.tipo) === 0 ? 'Operador' : 'Conductor', nB: `${v.nombres} ${v.apellidos}` } });
});
// FormularioCobroCarreraActivity (cnf 31): the fare and passengers the client registers after a ride.
app.post('/s/finalizar/u-finalizar', (req, res) => {
  const p = all(req), hit = historialDe(I(p.idSolicitud));
  if (!hit || hit.idCliente !== I(p.idCliente)) return ko(res, 'Solicitud no encontrada');
  if (F(p.Costo) <= 0) return ko(res, 'Ingrese el costo de la carrera');
  Object.assign(hit.item, { cF: round2(F(p.Costo)), costo: round2(F(p.Costo)), pasajeros: I(p.pasajeros) });
  ok(res, {}, 'Costo registrado');
});

// ---- messages (ApiMensajes): an inbox per client plus broadcast messages delivered once each
const notifJson = (m) => ({
  idMensaje: m.idMensaje, asunto: m.asunto, mensaje: m.mensaje, tipo: m.tipo, leido: m.leido, lP: m.lP || null, isImg: 0, imgMensaje: '',
  url: m.url || '', vinculo: m.vinculo || null, isPublicidad: false, isBanner: false, fecha: m.fecha,
});
const mensajeDe = (p) => bag(p.idCliente, 'mensajes').find((x) => x.idMensaje === I(p.idMensaje));
app.get('/mensajes-clientes/cuantos/:idCliente/:idCiudad/:idAplicativo/:idPlataforma', (req, res) => {
  const lista = bag(req.params.idCliente, 'mensajes');
  res.json({ registros: lista.length, noLeidos: lista.filter((m) => !m.leido).length, error: 0 });
});
app.get('/mensajes-clientes/leer-mensaje/:idCliente/:idCiudad', (req, res) => {
  const vistos = bag(req.params.idCliente, 'difusionVista'), m = SETTINGS.mensajesDifusion.find((x) => !vistos.includes(x.idMensaje));
  if (!m || !clienteDe(req)) return res.json({ mensaje: 'NONE', registros: 0, noLeidos: 0 });
  vistos.push(m.idMensaje);
  res.json(notifJson({ ...m, leido: 0, fecha: fechaISO() }));
});
app.post('/mensajes-clientes/obtener', (req, res) => {
  const p = all(req), lista = [...bag(p.idCliente, 'mensajes')].reverse(), noLeidos = lista.filter((x) => !x.leido).length;
  res.json(desdeCuantos(lista, p).map((m) => ({ ...notifJson(m), registros: lista.length, noLeidos })));
});
app.put('/mensajes-clientes/responder', (req, res) => {
  const p = all(req), m = mensajeDe(p);
  if (!m) return ko(res, 'Mensaje no encontrado');
  if (m.lP && I(p.idMensajePregunta) > 0 && !m.lP.some((x) => x.id === I(p.idMensajePregunta))) return ko(res, 'Opción inválida');
  m.respuesta = { idMensajePregunta: I(p.idMensajePregunta), respuesta: S(p.respuesta), fecha: fechaISO() };
  m.leido = 1;
  ok(res, {}, 'Gracias por su respuesta');
});
app.put('/mensajes-clientes', (req, res) => {
  const m = mensajeDe(all(req));
  if (!m) return ko(res, 'Mensaje no encontrado');
  m.leido = 1;
  ok(res, {}, 'Mensaje leído');
});

// ---- help, events and places, adverts, tariffs, taxi check, QR codes
app.post('/ayuda/categorias', (req, res) => {
  const lSc = SETTINGS.ayuda.map((c) => ({ idAsc: c.idAsc, l: c.l, m: c.m, en: 1, h: 1, lC: c.temas.map((t) => ({ idAc: t.idAc, sl: t.sl, h: 1 })) }));
  ok(res, { lSc });
});
app.post('/ayuda/consultar', (req, res) => {
  const p = all(req), t = SETTINGS.ayuda.flatMap((c) => c.temas).find((x) => x.idAc === I(p.idAc));
  if (!t) return ko(res, 'Tema no encontrado');
  const calificada = bag(p.idCliente, 'ayudaCalificada').find((x) => x.idA === t.idAc);
  ok(res, { a: { idA: t.idAc, t: t.sl, a: t.a, e: calificada ? calificada.e : 0 } });
});
app.post('/ayuda/calificar', (req, res) => {
  const p = all(req), lista = bag(p.idCliente, 'ayudaCalificada'), x = lista.find((y) => y.idA === I(p.idA));
  if (x) x.e = I(p.e);
  else lista.push({ idA: I(p.idA), e: I(p.e) });
  ok(res, {}, 'Gracias por calificar');
});
app.get('/componente/obtener-informacion-componente/:idAplicativo/:idCiudad/:idCliente/:tipo/:desde/:cuantos', (req, res) => {
  const q = req.params, leidos = bag(q.idCliente, 'componentesLeidos');
  const lista = SETTINGS.componentes.filter((x) => !I(q.tipo) || x.tipo === I(q.tipo));
  const lIC = desdeCuantos(lista, q).map((x) => ({ idC: x.idC, t: x.t, dC: x.dC, dL: x.dL, img: x.img, lt: x.lat, lg: x.lng, en: leidos.includes(x.idC) ? 1 : 0 }));
  ok(res, { lIC });
});
app.get('/componente/obtener-componentes/:idAplicativo/:idCiudad', (req, res) => {
  const tipos = [...new Set(SETTINGS.componentes.map((x) => x.tipo))];
  const lC = tipos.map((t) => {
    const deTipo = SETTINGS.componentes.filter((x) => x.tipo === t);
    return { t, nb: deTipo[0].t, d: `${deTipo.length} disponible(s)` };
  });
  ok(res, { lC });
});
// listComponentes is a JSON array of ids, e.g. "[12,15]" (ComponentesActivity, DetalleComponenteActivity).
app.post('/componente/marcar-componente-leido', (req, res) => {
  const p = all(req), leidos = bag(p.idCliente, 'componentesLeidos');
  let ids;
  try {
    ids = [].concat(JSON.parse(S(p.listComponentes) || '[]'));
  } catch (e) {
    ids = S(p.listComponentes).split(',');
  }
  for (const id of ids.map(I)) if (id && !leidos.includes(id)) leidos.push(id);
  ok(res, { t: leidos.length });
});
app.get('/publicidades/:idAplicativo/:idCiudad/:idPlataforma', (req, res) => {
  ok(res, { pl: SETTINGS.publicidades.map((x) => ({ d: x.d, ic: x.ic, lt: x.lat, lg: x.lng })) });
});
// Fixed fares between the terminals and every other known place, worked out with the tariff.
app.post('/x/tarifario/consultar', (req, res) => {
  const L = SETTINGS.lugares, m = SETTINGS.moneda;
  const lO = L.filter((l) => l.terminal).map((o) => ({
    id: L.indexOf(o) + 1, origen: o.nombre,
    destinos: L.filter((d) => d !== o).map((d) => {
      const { costo } = tarifa(ruta(o, d).km);
      const horarios = [{ desde: '06:00', hasta: '19:00', costo }, { desde: '19:00', hasta: '06:00', costo: round2(costo * 1.2) }];
      return { id: L.indexOf(d) + 1, destino: d.nombre, horarios: horarios.map((h) => ({ ...h, pasajeros: 4, moneda: m })) };
    }),
  }));
  ok(res, { lO });
});
const normPlaca = (s) => S(s).toUpperCase().replace(/[^A-Z0-9]/g, '');
const buscarPlaca = (placa) => {
  const q = normPlaca(placa);
  return [...db.vehiculos.values()].filter((v) => q && (normPlaca(v.placa) === q || normPlaca(v.regMunicipal) === q));
};
const empresaDe = (v) => (SETTINGS.empresas.find((e) => e.id === v.idEmpresa) || { n: '' }).n;
app.get('/informacion/taxi-seguro/:placaReg', (req, res) => {
  res.json(buscarPlaca(req.params.placaReg).map((v) => ({
    idVehiculo: v.idVehiculo, numUnidad: v.unidad, placa: v.placa, reg: v.regMunicipal, empresa: empresaDe(v), nombreEmpresa: empresaDe(v),
    telefono: v.telefono, nombreConductor: v.nombres, apellidoConductor: v.apellidos, marca: v.marca, modelo: v.modelo, color: v.color,
    imgVehiculo: `vehiculo_${v.idVehiculo}.png`, latitud: v.lat, longitud: v.lng, error: 0,
  })));
});
app.post('/taxi-seguro/consultar', (req, res) => {
  const lV = buscarPlaca(all(req).placaReg).map((v) => ({
    empresa: empresaDe(v), reg: v.regMunicipal, placa: v.placa, telefono: v.telefono, imgVehiculo: `vehiculo_${v.idVehiculo}.png`,
    c: [{ nombres: `${v.nombres} ${v.apellidos}`, imgConductor: `conductor_${v.idUsuario}.png`, rol: 'Conductor' }],
  }));
  lV.length ? ok(res, { lV }) : ko(res, 'No se encontró un taxi registrado con esa placa o registro', 0, { lV });
});
app.post('/taxi-seguro/obtenerListaPaises', (req, res) => ok(res, { lP: SETTINGS.paises.map((p) => ({ idPais: p.idPais, pais: p.pais, c: p.ciudades })) }));
// Address QR codes (admin): created, listed, read back by identifier and re-associated.
const qrCampos = (p) => ({
  idCodigoQRTipo: I(p.idTipoQR), data: S(p.data), titulo: S(p.titulo), descripcion: S(p.descripcion), idCiudad: I(p.idCiudad),
  idSistema: I(p.idSistema), idAplicativo: I(p.idAplicativo),
});
const qrId = (p) => S(p.identificador).split('/').pop();
app.post('/c/codigoqr/crear-codigo', (req, res) => {
  const p = all(req);
  if (!S(p.titulo).trim() && !S(p.data).trim()) return ko(res, 'Faltan datos del código');
  const q = { identificador: crypto.randomBytes(5).toString('hex'), habilitado: 1, domain: S(p.domain), ios: S(p.ios), android: S(p.android), link: S(p.link) };
  Object.assign(q, qrCampos(p), { shortLink: `${base(req)}qr/${q.identificador}` });
  db.qr.push(q);
  ok(res, { identificador: q.identificador, shortLink: q.shortLink }, 'Código creado');
});
app.post('/c/codigoqr/listar-codigo', (req, res) => {
  const tipo = I(all(req).idTipoQR);
  // LinkDinamicoAdapter reads each code's data as a JSON string that holds the JSON text; obtener-data gives the text itself.
  ok(res, { lC: db.qr.filter((q) => !tipo || q.idCodigoQRTipo === tipo).map((q) => ({ ...q, data: JSON.stringify(q.data) })) });
});
app.post('/c/codigoqr/obtener-data', (req, res) => {
  const q = db.qr.find((x) => x.identificador === qrId(all(req)));
  q ? ok(res, { c: { data: q.data, idCodigoQRTipo: q.idCodigoQRTipo } }) : ko(res, 'Código QR no registrado', -1);
});
app.post('/c/codigoqr/asociar-codigo', (req, res) => {
  const p = all(req), id = qrId(p);
  if (!id) return ko(res, 'Identificador vacío');
  let q = db.qr.find((x) => x.identificador === id);
  if (!q) db.qr.push((q = { identificador: id, habilitado: 1, shortLink: `${base(req)}qr/${id}` }));
  Object.assign(q, qrCampos(p));
  ok(res, {}, 'Código asociado');
});

// ---- images: every stored image is served back under any path; unknown names get a generated placeholder
app.get(/\.(png|jpe?g|gif|webp)$/i, (req, res) => {
  const img = db.imagenes.get(imgKey(req.path));
  if (img) return res.type(img.tipo).send(img.buf);
  const h = md5(req.path);
  res.type('image/png').send(png(48, 48, [0, 2, 4].map((i) => parseInt(h.slice(i, i + 2), 16))));
});
// The trip shared with obtener_url_ktaxi.
app.get('/compartir/:token', (req, res) => {
  const r = db.rides.get(db.compartir.get(req.params.token));
  if (!r) return res.status(404).send(pagina('Enlace vencido', 'Viaje compartido'));
  const v = r.veh, unidad = v ? `${v.unidad} (${v.placa}) ${v.nombres} ${v.apellidos}` : 'por asignar';
  const pos = v ? `${v.lat.toFixed(5)}, ${v.lng.toFixed(5)}` : '-';
  res.send(pagina(`<h2>Viaje ${r.id}</h2><p>Estado: ${ESTADOS[r.estado]}</p><p>Unidad: ${unidad}</p><p>Posición: ${pos}</p>`, 'Viaje compartido'));
});

// ---- test hooks (not part of the app's API)
app.get('/_stub/settings', (req, res) => res.json(SETTINGS));
app.put('/_stub/settings', (req, res) => res.json(deepMerge(SETTINGS, isObj(req.body) ? req.body : {}))); // arrays are replaced whole
app.put('/_stub/cnf/:id', (req, res) => {
  const id = I(req.params.id), b = all(req);
  let f = SETTINGS.cnf.find((x) => x.id === id);
  if (!f) SETTINGS.cnf.push((f = { id, h: 0, nb: '', vd: '' }));
  if (b.h !== undefined) f.h = I(b.h);
  if (b.nb !== undefined) f.nb = S(b.nb);
  if (b.vd !== undefined) f.vd = S(b.vd);
  res.json(f);
});
app.get('/_stub/correos', (req, res) => res.json(db.correos.filter((m) => !req.query.para || m.para === req.query.para)));
app.get('/_stub/solicitudes/:id', (req, res) => {
  const r = db.rides.get(I(req.params.id));
  r ? res.json(resumen(r)) : res.status(404).json({ error: 'no existe' });
});
app.post('/_stub/solicitudes/:id/cancelar', (req, res) => { // body por=conductor (estado 7) or por=central (estado 8)
  const r = db.rides.get(I(req.params.id));
  if (!activo(r)) return res.status(404).json({ error: 'no activa' });
  cancelarPorServidor(r, all(req).por === 'central' ? 8 : 7);
  res.json(resumen(r));
});
app.use((req, res) => {
  log('404', req.method, req.url);
  const m = `No existe ${req.method} ${req.path}`;
  res.status(404).json({ en: 0, error: 1, estado: -1, m, mensaje: m });
});
app.use((err, req, res, next) => {
  log('500', err);
  res.status(500).json({ en: 0, error: 1, estado: -1, m: 'Error del servidor', mensaje: String(err.message || err) });
});

// ------------------------------------------------------------------------------------------------ live side (socket.io)
// A ride (tipo 0) goes: new (0) -> notified (1) -> attended by a company (2) -> the driver offers an ETA (4) ->
// accepted by the client (5) -> tracking until the car arrives (notice on cliente_escucha_mensaje) -> boarded (9) ->
// ended by the client with a rating (10). Bidding rides (lCfn valor 2) get driver bids on "en_" instead of 2 and 4.
// An order (tipo 1 purchase, 2 delivery) goes: notified (1) -> priced (2) -> accepted (3) -> buying / picking up (4)
// -> bought / on its way (5) -> delivered (6) -> ended by the client (10). Cancelled: 6 by the client, 7 by the driver,
// 8 by the central; 11 = not attended. Server pushes go on en_respuesta_solicitud as {username, datosSolicitud}.
const io = socketio(server, { serveClient: false, pingInterval: 10000, pingTimeout: 20000 });
const ESTADOS = {
  0: 'nueva', 1: 'notificada', 2: 'atendida', 3: 'aceptada', 4: 'tiempo asignado / en compra', 5: 'en camino',
  6: 'cancelada por el cliente / entregada', 7: 'cancelada por el conductor', 8: 'cancelada por la central', 9: 'a bordo', 10: 'finalizada', 11: 'no atendida',
};
const resumen = (r) => ({
  id: r.id, tipo: r.tipo, estado: r.estado, estadoTexto: ESTADOS[r.estado], idCliente: r.idCliente, fase: r.fase, idVehiculo: r.veh && r.veh.idVehiculo,
  vehiculo: r.veh && { lat: r.veh.lat, lng: r.veh.lng }, recogida: r.recogida, destino: r.destino, costo: r.costo, pujas: r.pujas.map((x) => x.idVehiculo),
  mensajes: r.mensajes, nota: r.nota, pago: r.pago,
});
const later = (r, pasos, fn) => {
  const t = setTimeout(() => {
    r.timers.delete(t);
    fn();
  }, pasos * STEP_MS);
  r.timers.add(t);
};
const asObj = (v) => {
  if (isObj(v)) return v;
  try {
    return JSON.parse(v);
  } catch (e) {
    return {};
  }
};
const activo = (r) => !!r && !r.cerrada;
const rideDeVehiculo = (idVehiculo) => [...db.rides.values()].find((r) => activo(r) && r.veh && r.veh.idVehiculo === I(idVehiculo));
const rideActivoDe = (idCliente) => [...db.rides.values()].reverse().find((r) => activo(r) && r.idCliente === I(idCliente));
const alCliente = (r, evento, ...args) => io.to(`c${r.idCliente}`).emit(evento, ...args);
const vehiculosLibres = (p) => [...db.vehiculos.values()].filter((v) => !v.ocupado).sort((a, b) => distKm(p, a) - distKm(p, b));
// Taxi.fromJSON reads these keys (imagen is the driver's picture, imagenVehiculo the car's).
const datosTaxi = (v) => ({
  idVehiculo: v.idVehiculo, unidad: v.unidad, placa: v.placa, regMunicipal: v.regMunicipal, nombres: v.nombres, apellidos: v.apellidos,
  telefono: v.telefono, imagen: `conductor_${v.idUsuario}.png`, imagenVehiculo: `vehiculo_${v.idVehiculo}.png`, marca: v.marca, modelo: v.modelo,
  color: v.color, empresa: empresaDe(v),
});
// One push on en_respuesta_solicitud; rides are keyed by idSolicitud, orders by idPedido. "username" becomes the
// app's operadorAtendio, the first argument of its later emits.
function enviar(r, estado, extra = {}, externo = {}) {
  const datosSolicitud = { [r.tipo === 0 ? 'idSolicitud' : 'idPedido']: r.id, estado, chat: r.chat, ...extra };
  alCliente(r, 'en_respuesta_solicitud', { ...(r.veh ? { username: String(r.veh.idUsuario) } : {}), ...externo, datosSolicitud });
}
function asignar(r, v) {
  v.ocupado = true;
  r.veh = v;
  r.fase = r.tipo === 0 ? 'recogida' : 'compra';
}
// Where the car is heading in each phase (null: it waits).
function meta(r) {
  if (r.tipo === 0) return r.fase === 'recogida' ? r.recogida : r.fase === 'viaje' ? r.destino : null;
  if (r.fase === 'entrega') return r.tipo === 2 ? r.destino || r.recogida : r.recogida; // purchase: to the client; delivery: to the addressee
  return r.fase === 'compra' && r.tipo === 2 ? r.recogida : null; // delivery: first to the parcel
}
// On every tracking query the car covers 1/remaining of the way to its target: SETTINGS.pasosRecorrido queries a leg.
function mover(r) {
  const v = r.veh, m = meta(r);
  if (!v || !m) return;
  if (r.objetivo !== m) {
    r.objetivo = m;
    r.restantes = Math.max(1, SETTINGS.pasosRecorrido);
  }
  if (r.restantes <= 0) return;
  const antes = { lat: v.lat, lng: v.lng };
  v.lat += (m.lat - v.lat) / r.restantes;
  v.lng += (m.lng - v.lng) / r.restantes;
  v.d = rumbo(antes, m);
  r.restantes -= 1;
  if (r.restantes === 0) llegada(r);
}
function llegada(r) {
  if (r.tipo === 0 && r.fase === 'recogida') {
    later(r, 0, () => alCliente(r, 'cliente_escucha_mensaje', { aviso: `Su unidad ${r.veh.unidad} (${r.veh.placa}) ha llegado`, idSolicitud: r.id }));
    later(r, 3, () => { // the driver reports the passenger on board unless the client already did
      if (r.estado !== 5) return;
      abordado(r, 1);
      enviar(r, 9);
    });
  } else if (r.tipo === 0 && r.fase === 'viaje') {
    cobrar(r);
  } else if (r.tipo !== 0 && r.fase === 'entrega' && r.estado === 5) {
    later(r, 1, () => {
      r.estado = 6;
      enviar(r, 6, datosTaxi(r.veh));
    });
  }
}
function abordado(r, por) {
  Object.assign(r, { estado: 9, fase: 'viaje', abordadoPor: por });
  if (!r.destino) later(r, 3, () => cobrar(r));
}
// Voucher rides are charged by the driver at the destination (or soon after boarding when there is none):
// {idS, estadoPago 1, c}; after cliente_acepta_pago_vaucher: estadoPago 5 (processing), then 6 (paid) or 7 (failed).
function cobrar(r) {
  if (!r.pago || r.pago.estado !== 'pendiente' || r.pago.cobrado) return;
  r.pago.cobrado = true;
  if (!r.costo) r.costo = tarifa(distKm(r.recogida, r.veh)).costo;
  later(r, 1, () => alCliente(r, 'en_respuesta_solicitud', { idS: r.id, estadoPago: 1, c: String(r.costo) }));
}
const posicion = (v) => ({ latitud: +v.lat.toFixed(6), longitud: +v.lng.toFixed(6), d: v.d || 0, tv: v.tv, fecha: fechaGuion() });
// Closes a ride or order, frees its car and writes the history item (ItemHistorialSolicitud field names).
function cerrar(r, estadoFinal, extra = {}) {
  for (const t of r.timers) clearTimeout(t);
  r.timers.clear();
  Object.assign(r, { estado: estadoFinal, cerrada: true });
  if (r.veh) r.veh.ocupado = false;
  if (estadoFinal === 11 && !r.veh) return; // never attended: nothing to keep
  const s = r.solicitud, d = new Date(r.creada), v = r.veh || {}, fin = r.destino || r.recogida;
  const t = I(s.idCredito) > 0 ? 1 : S(s.icr) ? 3 : F(s.saldo) > 0 ? 4 : 0; // payment: cash, voucher, card, balance
  bag(r.idCliente, 'historial').push({
    id: r.id, idCliente: r.idCliente, idCiudad: I(s.ciudad) || SETTINGS.ciudad.idCiudad, anio: d.getFullYear(), mes: d.getMonth() + 1,
    d: d.getDate(), h: `${pad(d.getHours())}:${pad(d.getMinutes())}`, e: estadoFinal, t, p: r.pin, cP: S(s.callePrincipal),
    cS: S(s.calleSecundaria), b: S(s.barrioCliente), r: S(s.referenciaCliente), lt: r.recogida.lat, lg: r.recogida.lng, ltC: fin.lat, lgC: fin.lng,
    v: v.unidad || 0, pl: v.placa || '', rM: v.regMunicipal || '', nbE: v.idEmpresa ? empresaDe(v) : '', cF: r.costo || 0, costo: r.costo || 0,
    moneda: SETTINGS.moneda, vImg: v.idVehiculo ? `vehiculo_${v.idVehiculo}.png` : '', aT: 1, idU: v.idUsuario || 0, idV: v.idVehiculo || 0,
    ob: S(extra.observacion), vl: I(extra.valoracion), rol: 'Conductor', nombreConductor: v.nombres ? `${v.nombres} ${v.apellidos}` : '',
    imgConductor: v.idUsuario ? `conductor_${v.idUsuario}.png` : '', celularConductor: v.telefono || '', opcional: r.nota ? JSON.stringify(r.nota) : null,
    tipoServicio: r.tipo, pedido: r.pedido,
  });
  const c = db.clientes.get(r.idCliente);
  if (estadoFinal === 10 && t === 4 && r.costo && c) c.saldo = round2(c.saldo - r.costo); // paid with the balance
}
function cancelarPorServidor(r, estado) {
  const mensaje = estado === 8 ? 'La central canceló la solicitud' : r.tipo === 0 ? 'El conductor canceló la solicitud' : 'El conductor canceló el pedido';
  const final = r.tipo === 0 ? estado : 7;
  enviar(r, final, { mensaje });
  cerrar(r, final, { observacion: mensaje });
}
// solicitar_carrera / solicitar_pedido: the payload is Util.solicitudToJson's. A delivery (tipo 2) carries the
// addressee in latitud/longitud and the parcel in latitudEncomienda/longitudEncomienda.
function nuevaSolicitud(socket, solicitud, ubicacion, tipo) {
  const s = asObj(solicitud), idCliente = I(s.idCliente) || socket.idCliente;
  for (const previa of db.rides.values()) {
    if (activo(previa) && previa.idCliente === idCliente && previa.tipo === tipo) cerrar(previa, 11, { observacion: 'Reemplazada por una nueva solicitud' });
  }
  if (idCliente) {
    socket.join(`c${idCliente}`);
    socket.idCliente = idCliente;
  }
  const recogida = tipo === 2 ? { lat: F(s.latitudEncomienda), lng: F(s.longitudEncomienda) } : { lat: F(s.latitud), lng: F(s.longitud) };
  const lD = Array.isArray(s.lD) && s.lD[0];
  const destino = tipo === 2 ? { lat: F(s.latitud), lng: F(s.longitud) } : lD ? { lat: F(lD.ltD), lng: F(lD.lgD) } : null;
  const r = {
    id: nextId(), tipo, idCliente, estado: 0, solicitud: s, ubicacion: asObj(ubicacion), recogida, destino: destino && destino.lat && destino.lng ? destino : null,
    chat: S(s.chat) || '1', veh: null, pujas: [], mensajes: [], timers: new Set(), creada: Date.now(), pin: String(crypto.randomInt(1000, 9999)),
    pedido: S(s.pedido) || null, fase: 'espera', puja: (Array.isArray(s.lCfn) ? s.lCfn : []).some((x) => I(x.valor) === 2),
  };
  if (r.destino && tipo === 0) r.costo = tarifa(ruta(r.recogida, r.destino).km).costo;
  if (I(s.idCredito) > 0) r.pago = { estado: 'pendiente', idCredito: I(s.idCredito) };
  db.rides.set(r.id, r);
  return r;
}
function simularCarrera(r) {
  later(r, 1, () => {
    r.estado = 1;
    enviar(r, 1);
    const cerca = vehiculosLibres(r.recogida).slice(0, 3);
    enviar(r, 20, { vehiculos: cerca.map((v) => ({ latitud: v.lat, longitud: v.lng, d: v.d || 0 })) });
    if (r.puja) return later(r, 1, () => ofrecerPujas(r, cerca));
    later(r, 1, () => {
      const v = vehiculosLibres(r.recogida)[0];
      if (!v) {
        enviar(r, 11, { mensaje: 'No hay unidades disponibles' });
        return cerrar(r, 11);
      }
      asignar(r, v);
      r.estado = 2;
      enviar(r, 2, { empresa: empresaDe(v) });
      later(r, 1, () => {
        r.estado = 4;
        const costo = r.costo ? { Costo: r.costo } : {};
        enviar(r, 4, { ...datosTaxi(v), tiempo: minutos(v, r.recogida), ...costo }, { pin: r.pin });
      });
    });
  });
}
// Each nearby free car bids (ConductorPuja); the client answers with elegir_conductor or rechazar_conductor.
function ofrecerPujas(r, cerca) {
  r.estado = 2;
  for (const v of cerca) {
    const km = r.destino ? ruta(r.recogida, r.destino).km : distKm(v, r.recogida);
    const oferta = {
      idEmpresa: v.idEmpresa, idVehiculo: v.idVehiculo, idUsuario: v.idUsuario, empresa: empresaDe(v), unidad: v.unidad, placa: v.placa,
      regMunicipal: v.regMunicipal, nombres: v.nombres, apellidos: v.apellidos, telefono: v.telefono, imagen: `conductor_${v.idUsuario}.png`,
      pin: r.pin, distancia: round2(distKm(v, r.recogida)), costo: round2(tarifa(km).costo * (1 + (v.unidad % 3) * 0.05)),
      tiempo: minutos(v, r.recogida), calificacion: v.calificacion, puja: 30000, eliminado: false, // puja: the offer's life in ms (ConductorPuja.getPuja() / 1000)
      info: { color: v.color, marca: v.marca, modelo: v.modelo, image: `vehiculo_${v.idVehiculo}.png`, calificacion: v.calificacion, calificaciones: v.calificaciones },
    };
    r.pujas.push(oferta);
    alCliente(r, 'en_', { T: 1, idSolicitud: r.id, puja: oferta });
  }
}
function simularPedido(r) {
  later(r, 1, () => {
    const v = vehiculosLibres(r.recogida)[0];
    if (!v) {
      enviar(r, 11, { mensaje: 'No hay unidades disponibles' });
      return cerrar(r, 11);
    }
    asignar(r, v);
    r.estado = 2;
    const km = r.destino ? ruta(r.recogida, r.destino).km : distKm(v, r.recogida);
    r.costo = round2(SETTINGS.pedido.tarifaCompra + km * SETTINGS.pedido.km);
    enviar(r, 2, { ...datosTaxi(v), precio: r.costo, pedido: r.pedido || '' });
  });
}
function avanzarPedido(r) {
  const paso = (n, desde, hasta, fn) => later(r, n, () => {
    if (r.estado !== desde) return;
    r.estado = hasta;
    if (fn) fn();
    enviar(r, hasta, datosTaxi(r.veh));
  });
  paso(1, 3, 3);
  paso(3, 3, 4);
  paso(6, 4, 5, () => { r.fase = 'entrega'; });
}
function respuestaConductor(r, texto) {
  if (!r.veh) return 'Gracias, en un momento le atendemos.';
  if (/(d[oó]nde|demora|cu[aá]nto|tiempo|minutos|\?)/i.test(S(texto))) {
    const min = minutos(r.veh, r.fase === 'viaje' && r.destino ? r.destino : r.recogida), t = `${min} minuto${min === 1 ? '' : 's'}`;
    return r.fase === 'viaje' ? `Llegamos al destino en unos ${t}.` : `Estoy a unos ${t}, unidad ${r.veh.unidad}.`;
  }
  return `Entendido: "${S(texto).slice(0, 60)}". ${r.veh.nombres}, unidad ${r.veh.unidad}.`;
}
function responderChat(r, texto, extra) {
  later(r, 1, () => {
    const m = respuestaConductor(r, texto), id = nextId();
    r.mensajes.push({ id, de: 'conductor', texto: m, fecha: fechaISO(), leido: false });
    alCliente(r, 'cliente_escucha_mensaje', { message: m, ...extra(id) });
  });
}

io.on('connection', (socket) => {
  log('socket connect', socket.id);
  // Each handler gets the ack function first (a no-op when the app sent none), then the event's arguments.
  const on = (evento, fn) => socket.on(evento, (...args) => {
    const ack = typeof args[args.length - 1] === 'function' ? args.pop() : () => {};
    log('socket <-', evento, JSON.stringify(args).slice(0, 300));
    try {
      fn(ack, ...args);
    } catch (e) {
      log('socket error', evento, e);
    }
  });
  const ride = (id) => db.rides.get(I(id));

  on('agregar_usuario_android2', (ack, idUsuario, imei) => {
    socket.idCliente = I(idUsuario);
    socket.join(`c${socket.idCliente}`);
    const c = db.clientes.get(socket.idCliente);
    if (c && imei) c.imei = S(imei);
    ack({ en: 1 });
  });
  // BaseSolicitudService asks this on every connection: estado -1 = nothing pending, else the pending request.
  on('consultar_pedido', (ack, idUsuario) => {
    const r = rideActivoDe(idUsuario || socket.idCliente);
    if (!r) return ack({ estado: -1, mensaje: 'Sin solicitudes pendientes' });
    const s = r.solicitud, taxi = r.veh ? datosTaxi(r.veh) : {};
    ack({
      estado: r.estado, ...(r.veh ? { username: String(r.veh.idUsuario) } : {}),
      datosSolicitud: {
        [r.tipo === 0 ? 'idSolicitud' : 'idPedido']: r.id, estado: r.estado, tipo: r.tipo, chat: r.chat, precio: r.costo || 0, pedido: r.pedido || '',
        callePrincipal: S(s.callePrincipal), calleSecundaria: S(s.calleSecundaria), ...taxi,
      },
    });
  });

  // --- taxi ride (EmitService)
  on('solicitar_carrera', (ack, solicitud, location) => ack(nuevaSolicitud(socket, solicitud, location, 0).id)); // ack: the new id
  on('notifica_solicitud', (ack, data) => { // ack estado 1 or 2 = blocked client
    const r = ride(asObj(data).idSolicitud), c = r && db.clientes.get(r.idCliente);
    if (!activo(r)) return ack({ estado: 3, mensaje: 'Solicitud no encontrada' });
    if (c && c.estado === 2) {
      cerrar(r, 11);
      return ack({ estado: 2, mensaje: 'Su cuenta está bloqueada, comuníquese con soporte' });
    }
    ack({ estado: 0, en: 1, idSolicitud: r.id, mensaje: 'Solicitud notificada' });
    if (!r.simulando) {
      r.simulando = true;
      simularCarrera(r);
    }
  });
  on('confirmar_tiempo', (ack, operador, data) => { // ack 5 = accepted; anything else reads as cancelled by the central
    const r = ride(asObj(data).idSolicitud);
    if (!activo(r) || !r.veh) return ack(8);
    if (r.estado === 4) Object.assign(r, { estado: 5, fase: 'recogida' });
    ack(r.estado === 9 ? 5 : r.estado);
  });
  on('elegir_conductor', (ack, operador, data, oferta) => {
    const d = asObj(data), r = ride(d.idSolicitud), v = db.vehiculos.get(I(d.idVehiculo));
    if (!activo(r) || !v || !r.pujas.some((x) => x.idVehiculo === v.idVehiculo)) return ack({ estado: 8, en: 0, mensaje: 'La oferta ya no está disponible' });
    if (v.ocupado && r.veh !== v) return ack({ estado: 8, en: 0, mensaje: 'El conductor ya fue asignado a otra solicitud' });
    asignar(r, v);
    Object.assign(r, { estado: 5, costo: F(asObj(oferta).costo) || r.costo, pujas: [] });
    ack({ estado: 5, en: 1, mensaje: 'Conductor asignado' });
  });
  on('rechazar_conductor', (ack, idUsuario, data) => {
    const d = asObj(data), r = ride(d.idSolicitud);
    if (r) r.pujas = r.pujas.filter((x) => x.idVehiculo !== I(d.idVehiculo));
    ack({ en: r ? 1 : 0, quedan: r ? r.pujas.length : 0 });
  });
  on('consultar_localizacion_ack', (ack, data) => { // LocationTaxi: {datosSolicitud: {latitud, longitud, d, tv, fecha}}
    const idVehiculo = asObj(data).idVehiculo, r = rideDeVehiculo(idVehiculo), v = r ? r.veh : db.vehiculos.get(I(idVehiculo));
    if (!v) return ack({ en: 0, mensaje: 'Vehículo no encontrado' });
    if (r && ((r.tipo === 0 && [5, 9].includes(r.estado)) || (r.tipo !== 0 && r.estado >= 3))) mover(r);
    ack({ en: 1, datosSolicitud: posicion(v) });
  });
  on('abordar_vehiculo', (ack, operador, data) => {
    const r = ride(asObj(data).idSolicitud);
    if (!activo(r)) return ack({ en: 0, estado: -1, mensaje: 'Solicitud no encontrada' });
    if (r.estado !== 9) abordado(r, 2);
    ack({ en: 1, estado: 9 });
  });
  on('cancelar_carrera', (ack, operador, data) => { // ack: an integer
    const d = asObj(data), r = ride(d.idSolicitud);
    if (!activo(r)) return ack(0);
    cerrar(r, 6, { observacion: S(d.observacion) || `Cancelada por el cliente (razón ${I(d.razon)})` });
    ack(1);
  });
  // The ack is kept by the app as a pending message for the home screen (UtilMainActivity.comprobarMensajePendinte):
  // en 1 offers a reminder at "fecha", en 2 is only a message.
  on('finalizar_solicitud', (ack, operador, data) => {
    const d = asObj(data), r = ride(d.idSolicitud);
    if (!r || r.tipo !== 0) return ack({ en: 0, m: 'Solicitud no encontrada' });
    if (r.cerrada) return ack({ en: 0, m: 'La solicitud ya estaba cerrada' });
    cerrar(r, 10, { valoracion: d.valoracion, observacion: d.observacion });
    if (SETTINGS.mensajeFinCarrera !== 1) return ack({ en: 2, m: 'Gracias por viajar con nosotros', idSolicitud: r.id });
    const manana = fechaISO(new Date(Date.now() + 24 * 3600 * 1000));
    ack({ en: 1, m: '¿Desea que le recordemos pedir un taxi mañana a la misma hora?', fecha: manana, idSolicitud: r.id });
  });

  // --- chat, sharing, payment (Events, ChatListenerImpl)
  on('cliente_envia_mensaje', (ack, idSolicitud, operador, texto) => {
    const r = ride(idSolicitud);
    if (!r) return ack({ en: 0 });
    r.mensajes.push({ de: 'cliente', texto: S(texto), fecha: fechaISO() });
    ack({ en: 1 });
    responderChat(r, texto, () => ({ idSolicitud: r.id }));
  });
  on('enviar_mensaje_operador', (ack, data) => { // orders' chat; replies carry idChatPedido, read receipts come back
    const d = asObj(data), r = ride(d.idPedido);
    if (!r) return ack({ en: 0 });
    const idChatPedido = nextId();
    r.mensajes.push({ id: idChatPedido, de: 'cliente', texto: S(d.mensaje), fecha: fechaISO() });
    ack({ en: 1, idChatPedido });
    responderChat(r, d.mensaje, (id) => ({ idChatPedido: id, idPedido: r.id }));
  });
  on('notificar_lectura_chat', (ack, data) => {
    const id = I(asObj(data).idChatPedido), m = [...db.rides.values()].flatMap((r) => r.mensajes).find((x) => x.id === id);
    if (m) m.leido = true;
    ack({ en: m ? 1 : 0 });
  });
  on('cliente_envia_audio', (ack, data, audio) => { // gzip voice note; the driver answers with one of its own
    const d = asObj(data), r = ride(d.idSolicitud || d.idPedido);
    if (!r || !Buffer.isBuffer(audio)) return ack('error');
    r.mensajes.push({ de: 'cliente', audio: audio.length, fecha: fechaISO() });
    ack('ok');
    later(r, 1, () => alCliente(r, 'cliente_escucha_mensaje', { audio: true, idSolicitud: r.id }, audio));
  });
  on('obtener_url_ktaxi', (ack, data) => {
    const d = asObj(data), r = ride(d.idSolicitud || d.idPedido);
    if (!activo(r)) return ack({ estado: 0, m: 'Solicitud no encontrada' });
    let token = [...db.compartir].find(([, id]) => id === r.id)?.[0];
    if (!token) db.compartir.set((token = crypto.randomBytes(6).toString('hex')), r.id);
    ack({ estado: 1, url: `http://${socket.handshake.headers.host || '127.0.0.1'}/compartir/${token}`, m: 'Sigue mi viaje en este enlace' });
  });
  on('cliente_acepta_pago_vaucher', (ack, operador, data) => {
    const d = asObj(data), r = ride(d.idS);
    if (!r || !r.pago || r.pago.estado !== 'pendiente') return ack({ en: 0, m: 'No hay un cobro pendiente' });
    const v = SETTINGS.vouchers.find((x) => x.idDepartamentoCliente === (I(d.idC) || r.pago.idCredito));
    ack({ en: 1, m: 'Procesando pago' });
    alCliente(r, 'en_respuesta_solicitud', { idS: r.id, estadoPago: 5 });
    later(r, 1, () => {
      if (!v || creditoDisponible(r.idCliente, v) < (r.costo || 0)) {
        r.pago.estado = 'rechazado';
        return alCliente(r, 'en_respuesta_solicitud', { idS: r.id, estadoPago: 7 });
      }
      bag(r.idCliente, 'consumosVoucher').push({ idDepartamentoCliente: v.idDepartamentoCliente, valor: r.costo || 0, idSolicitud: r.id, fecha: fechaISO() });
      r.pago.estado = 'pagado';
      alCliente(r, 'en_respuesta_solicitud', { idS: r.id, estadoPago: 6 });
    });
  });
  on('registrar_nota_voucher', (ack, data) => {
    const d = asObj(data), r = ride(d.is);
    if (!r) return ack({ en: 0 });
    r.nota = { idCredito: I(d.idc), nota: S(d.nt), origen: S(d.origen), destino: S(d.destino), opcional: d.opcional || {} };
    ack({ en: 1 });
  });
  on('confirma_cliente_recepcion', (ack, operador, data) => {
    const r = ride(asObj(data).idS);
    if (r) r.recibido = I(asObj(data).cE);
    ack({ en: r ? 1 : 0 });
  });

  // --- purchase / delivery orders
  on('solicitar_pedido', (ack, solicitud, location) => { // ack {idPedido}
    const s = asObj(solicitud), r = nuevaSolicitud(socket, s, location, I(s.tipo) === 2 ? 2 : 1);
    if (!r.pedido) {
      cerrar(r, 11);
      return ack({ idPedido: 0, estado: -1, mensaje: 'Describa su pedido' });
    }
    ack({ idPedido: r.id, estado: 0 });
  });
  on('notificar_pedido', (ack, idPedido) => { // ack estado -1 = refused, with mensaje
    const r = ride(idPedido), c = r && db.clientes.get(r.idCliente);
    if (!activo(r)) return ack({ estado: -1, mensaje: 'Pedido no encontrado' });
    if (c && c.estado === 2) {
      cerrar(r, 11);
      return ack({ estado: -1, mensaje: 'Su cuenta está bloqueada' });
    }
    r.estado = 1;
    ack({ estado: 1, mensaje: 'Pedido notificado' });
    if (!r.simulando) {
      r.simulando = true;
      simularPedido(r);
    }
  });
  on('confirma_recepcionp_a_operador', (ack, operador, data) => {
    const d = asObj(data), r = ride(d.idPedido);
    if (r) r.recibido = I(d.confirmoEstado);
    ack({ en: r ? 1 : 0 });
  });
  on('confirmar_pedido', (ack, operador, data) => { // the client accepts the price
    const r = ride(asObj(data).idPedido);
    if (!activo(r) || r.estado !== 2) return ack({ en: 0, estado: -1, mensaje: 'El pedido ya no puede aceptarse' });
    r.estado = 3;
    ack({ en: 1, estado: 3 });
    avanzarPedido(r);
  });
  on('cancelar_pedido', (ack, operador, data) => { // ack estado -1 = refused, with mensaje
    const d = asObj(data), r = ride(d.idPedido || d.idSolicitud);
    if (!activo(r)) return ack({ estado: 0, mensaje: 'Pedido no encontrado' });
    if (r.estado >= 5) return ack({ estado: -1, mensaje: 'Su pedido ya fue adquirido y está en camino, no se puede cancelar' });
    cerrar(r, 6, { observacion: S(d.observacion) || `Cancelado por el cliente (razón ${I(d.razon)})` });
    ack({ estado: 1, mensaje: 'Pedido cancelado' });
  });
  on('finalizar_pedido', (ack, operador, data) => {
    const d = asObj(data), r = ride(d.idPedido);
    if (!r || r.tipo === 0) return ack({ en: 0, m: 'Pedido no encontrado' });
    if (!r.cerrada) cerrar(r, 10, { valoracion: d.valoracion, observacion: d.observacion });
    ack({ en: 1, m: 'Gracias por usar nuestro servicio' });
  });
  socket.on('disconnect', () => log('socket disconnect', socket.id));
});

// ------------------------------------------------------------------------------------------------ start
const port = Number(process.argv[2] !== undefined ? process.argv[2] : process.env.PORT || 0);
server.listen(port, '127.0.0.1', () => process.stdout.write(`LISTENING ${server.address().port}\n`));
server.on('error', (e) => {
  console.error(`stand-in backend: cannot listen on 127.0.0.1:${port}: ${e.message}`);
  process.exit(1);
});
for (const sig of ['SIGINT', 'SIGTERM']) {
  process.on(sig, () => {
    io.close();
    server.close(() => process.exit(0));
    setTimeout(() => process.exit(0), 500).unref();
  });
}
