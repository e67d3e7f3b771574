package com.fenrovo.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL renderer, which is not rebuilt here: a GL10 that records each call with its
 * arguments ("glTranslatef 0.0 1.5 -2.0"), hands out texture names in glGenTextures and draws
 * nothing.
 */
public class RecordingGL implements InvocationHandler {

	public final List<String> calls = new ArrayList<>();
	public final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	private int textures;

	public Object invoke(Object proxy, Method method, Object[] args) {
		StringBuilder call = new StringBuilder(method.getName());
		for (Object arg : args == null ? new Object[0] : args)
			call.append(' ').append(arg);
		calls.add(call.toString());
		if (method.getName().equals("glGenTextures"))
			for (int i = 0; i < (Integer)args[0]; i++)
				((int[])args[1])[(Integer)args[2] + i] = ++textures;
		return method.getReturnType() == int.class ? 0 : null;
	}

	/** The calls recorded that start with prefix. */
	public List<String> calls(String prefix) {
		List<String> found = new ArrayList<>();
		for (String call : calls)
			if (call.startsWith(prefix))
				found.add(call);
		return found;
	}
}
