/*
 * Fragment that only inflates fragment_quests_container; onDestroyView adds nothing beyond the
 * superclass.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.container

import androidx.fragment.app.Fragment
import lanbelix.tech.coachella.sdk.v2.R

internal class QuestsContainerFragment : Fragment(R.layout.fragment_quests_container)
{
	override fun onDestroyView()
	{
		super.onDestroyView()
	}
}
