/*
 * Checks that the Koin scope and parameter holder are non-null, reporting failures under the given
 * names, then wraps value in a new LabelValue; neither argument affects the result.
 */
package app.request;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import focus.common.LabelValue;
import kotlin.jvm.internal.Intrinsics;

public final class RequestFactory {
	public static LabelValue create(Scope scope, String scopeName, ParametersHolder parameters, String parametersName, String value) {
		Intrinsics.checkNotNullParameter(scope, scopeName);
		Intrinsics.checkNotNullParameter(parameters, parametersName);
		return new LabelValue(value);
	}
}
