/*
 * Collects small static helpers that build strings with StringBuilder or concatenation, put values
 * into maps, sets, lists and sparse arrays, log through HMSLog, read a binder from a Parcel and
 * compute simple arithmetic. The methods share no state; several mutate the builder or collection
 * the caller passes in, and the caller keeps ownership of it.
 */
package app.util.helpers;

import app.xml.ElementTypes;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.huawei.hms.support.log.HMSLog;
import com.solnevel.ktxcore.sdk.urls.UrlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.xml.sax.Attributes;

public class LogBuilder {
    /**
     * Scales the difference of the first two arguments by the third and adds the fourth: (0.75 -
     * 0.25) * 2 + 1 = 2.
     */
    public static float lerp(float progress, float progress2, float repeat, float t) {
        return (progress - progress2) * repeat + t;
    }

    public static int bindingOffset(int binding, int insets, int spaceCount, int arrivalBottomNavAnimPadding) {
        // Integer arithmetic multiplies before dividing and truncates, so 3 * 10 / 4 + 2 = 30 / 4
        // + 2 = 9; a zero spaceCount throws ArithmeticException and a large product wraps.
        return binding * insets / spaceCount + arrivalBottomNavAnimPadding;
    }

    public static int lengthAddExclusive(String srcBuf, int subNamePos, int subNameLen) {
        // Int overflow wraps silently, so the result can be negative for large hash codes or
        // factors.
        return (srcBuf.hashCode() + subNamePos) * subNameLen;
    }

    public static int getType(Attributes attrs, int i) {
        // The result is the enum constant's declaration position, so reordering the enum constants
        // changes the returned numbers.
        return ElementTypes.ElementType.fromName(attrs.getLocalName(i)).ordinal();
    }

    public static IObjectWrapper init(Parcel parcel) {
        // The binder is read before recycle; the caller must not use the parcel after this call.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    public static Character putCharAccelerated(char c, HashMap map, Character ch, char c2) {
        // Stores c boxed under key ch and returns c2 boxed, unrelated to the stored value.
        map.put(ch, c);
        return c2;
    }

    public static Float getNodeType(Float base, float instr) {
        // Unboxes base, so a null base throws NullPointerException.
        return base + instr;
    }

    public static Object getFormat(List list, int i) {
        // Counts from the end: i = 1 returns the last element, while i = 0 or i greater than the
        // size throws IndexOutOfBoundsException.
        return list.get(list.size() - i);
    }

    public static String concatFloat(int capacity, String str, int i) {
        // capacity only sizes the builder; a negative value throws NegativeArraySizeException.
        return new StringBuilder(capacity).append(str).append(i).toString();
    }

    public static String concatMixed(int capacity, String str, int i, String str2, int i2) {
        return new StringBuilder(capacity).append(str).append(i).append(str2).append(i2).toString();
    }

    public static String logString(int capacity, String stringBuilder, String el) {
        return new StringBuilder(capacity).append(stringBuilder).append(el).toString();
    }

    public static String mutableStringBuilder(int capacity, String basePath, String path, String suffix) {
        return new StringBuilder(capacity).append(basePath).append(path).append(suffix).toString();
    }

    public static String getUrlServer(Context context) {
        // Builds a new UrlManager on each call and reads the server URL after load.
        return new UrlManager(context).load().getUrlServer();
    }

    public static String trimmedText(AutoCompleteTextView autoCompleteTextView) {
        // trim drops leading and trailing characters up to and including the space character, such
        // as tabs and newlines.
        return autoCompleteTextView.getText().toString().trim();
    }

    public static String trimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String addItemDecoration(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // Appends to the caller's builder, so its earlier contents stay at the front of the
        // returned string.
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    public static String concat(String text, int number) {
        return text + number;
    }

    public static String concatenationConcat(String concatenation_str, long arrival) {
        return concatenation_str + arrival;
    }

    public static String iterateAndRemove(String concatenation_str, Uri uri) {
        return concatenation_str + uri;
    }

    public static String writeObject(String concatenation_str, Fragment fragment, String storage2_base) {
        return concatenation_str + fragment + storage2_base;
    }

    public static String sharedGenericPrivate(String current, String storageBasePath) {
        // StringBuilder(String) throws NullPointerException on a null current, whereas the + forms
        // render null as the text null.
        return new StringBuilder(current).append(storageBasePath).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String findAllMatching(String current, String storageBasePath, String p3, String p4) {
        return current + storageBasePath + p3 + p4;
    }

    public static String concatenation(StringBuilder stringBuilder, int mTypesSize, String stringBuilder2) {
        // Mutates the caller's builder; calling it twice appends twice.
        stringBuilder.append(mTypesSize);
        stringBuilder.append(stringBuilder2);
        return stringBuilder.toString();
    }

    public static String toShapeLocal(StringBuilder context, String functionPath, String boundsOueue) {
        context.append(functionPath);
        context.append(boundsOueue);

        return context.toString();
    }

    public static StringBuilder logBuilder(int logTag, String tag, String message, String detail, String suffix) {
        // logTag is the initial capacity, not part of the text.
        return new StringBuilder(logTag).append(tag).append(message).append(detail).append(suffix);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWithMarker(String tag, int lvl, String message) {
        return new StringBuilder().append(tag).append(lvl).append(message);
    }

    public static StringBuilder oneString(String tag, int lvl, String message, int methodId, String message2) {
        return new StringBuilder().append(tag).append(lvl).append(message).append(methodId).append(message2);
    }

    /**
     * Adds tag to the given list, maps lvl to message, and returns a new empty list whose initial
     * capacity is methodId; a negative methodId throws IllegalArgumentException.
     */
    public static ArrayList putAndReturnList(ArrayList array, String tag, int lvl, HashMap map, ArrayList message, int methodId) {
        array.add(tag);
        map.put(lvl, message);
        return new ArrayList(methodId);
    }

    public static ArrayList withHeader(int methodId, HashMap map, ArrayList message, int lvl, String messageString) {
        map.put(methodId, message);
        // lvl is only a capacity hint; the returned list holds just messageString.
        ArrayList arrayList = new ArrayList(lvl);
        arrayList.add(messageString);
        return arrayList;
    }

    public static void show(RemoteException remoteException, StringBuilder stringBuilder, String errorCode) {
        stringBuilder.append(remoteException.toString());
        // Logs the builder's full contents, including anything the caller put there first, as an
        // error under the given tag.
        HMSLog.e(errorCode, stringBuilder.toString());
    }

    public static void format(Exception exception, StringBuilder stringBuilder, String code) {
        stringBuilder.append(exception.getMessage());
        HMSLog.e(code, stringBuilder.toString());
    }

    public static void handle(String errCode, String errMessage, SparseArray sparseArray, int key) {
        // SparseArray.put replaces a pair already stored under key.
        sparseArray.put(key, new Pair<String, String>(errCode, errMessage));
    }

    public static void append(StringBuilder builder, char charToAppend, String str) {
        builder.append(charToAppend);
        builder.append(str);
        builder.toString();
    }

    public static void execute(StringBuilder builder, String str, char charToAppend, String str2) {
        builder.append(str);
        builder.append(charToAppend);
        builder.append(str2);
    }

    public static void addCollections(HashSet hashSet, String message, String binary, String startKey, String id) {
        // HashSet ignores duplicates, so the set grows by fewer than four when arguments repeat or
        // are already present.
        hashSet.add(message);
        hashSet.add(binary);
        hashSet.add(startKey);
        hashSet.add(id);
    }

    public static int add(String isEmpty, int length) {
        // String.valueOf turns null into the text null, so add(null, 2) returns 4 + 2 = 6 instead
        // of throwing.
        return String.valueOf(isEmpty).length() + length;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilderOf(String id, String tag, String message) {
        return new StringBuilder().append(id).append(tag).append(message);
    }

    public static void log(int arrayLen, String logId, String message) {
        new StringBuilder(arrayLen).append(logId).append(message).toString();
    }

    public static void appendCommon(int length, String level, String logId, String message) {
        new StringBuilder(length).append(level).append(logId).append(message).toString();
    }

    public static void show2(RemoteException remoteException, StringBuilder buffer, String loggingPref) {
        buffer.append(remoteException.toString());
        HMSLog.e(loggingPref, buffer.toString());
    }

    public static void getLogger(String id, int value, String name) {
        // Logs at info level with name as the tag and id followed by value as the message.
        HMSLog.i(name, id + value);
    }

    public static StringBuilder sharedTestHelperPath(String arcOverlayPath, String componentString) {
        return new StringBuilder().append(arcOverlayPath).append(componentString);
    }

    public static void statement(String arcOverlayPath, int borderBox) {
        String preferenceCompatDelegate = arcOverlayPath + borderBox;
    }

    public static void createProp(String arcOverlayPath, String componentString, String str2) {
        String concat = arcOverlayPath + componentString + str2;
    }

    public static void concatDiscard(String arcOverlayPath, String componentString) {
        String concat = arcOverlayPath + componentString;
    }
}
