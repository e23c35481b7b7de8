package app.request;

import app.resolve.Scope;
import app.parameters.DefinitionParameters;
import focus.common.LabelValue;
import kotlin.jvm.internal.Intrinsics;

public final class RequestFactory {
	public static LabelValue create(Scope scope, String scopeName, DefinitionParameters parameters, String parametersName, String value) {
		// Throws if scope or parameters is null; value is passed on unchecked.
		Intrinsics.checkNotNullParameter(scope, scopeName);
		Intrinsics.checkNotNullParameter(parameters, parametersName);
		return new LabelValue(value);
	}
}
