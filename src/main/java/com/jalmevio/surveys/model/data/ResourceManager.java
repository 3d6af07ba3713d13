/*
 * Wraps the Resources of the given Context and returns the localized text of the R.string.response
 * resource on request.
 */
package com.jalmevio.surveys.model.data;

import android.content.Context;
import android.content.res.Resources;

import com.jalmevio.surveys.R;

public class ResourceManager {
  private Resources resources;

  public ResourceManager(Context context) {
    this.resources = context.getResources();
  }

  public String getResponseString() {
    return resources.getString(R.string.response);
  }
}
